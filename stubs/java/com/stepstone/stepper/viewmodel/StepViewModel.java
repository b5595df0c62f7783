// Stand-in for material-stepper's StepViewModel: the button labels of one step.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

public class StepViewModel {

    private CharSequence endButtonLabel;
    private CharSequence backButtonLabel;
    private boolean backButtonVisible = true;

    public CharSequence getEndButtonLabel() {
        return endButtonLabel;
    }

    public CharSequence getBackButtonLabel() {
        return backButtonLabel;
    }

    public boolean isBackButtonVisible() {
        return backButtonVisible;
    }

    public static class Builder {

        private final StepViewModel viewModel = new StepViewModel();

        public Builder(Context context) {
        }

        /**
         * This stepper shows no step titles; the title is not kept.
         */
        public Builder setTitle(CharSequence title) {
            return this;
        }

        /**
         * Label of the Next button, or of the complete button on the last step.
         */
        public Builder setEndButtonLabel(CharSequence endButtonLabel) {
            viewModel.endButtonLabel = endButtonLabel;
            return this;
        }

        public Builder setBackButtonLabel(CharSequence backButtonLabel) {
            viewModel.backButtonLabel = backButtonLabel;
            return this;
        }

        public Builder setBackButtonVisible(boolean backButtonVisible) {
            viewModel.backButtonVisible = backButtonVisible;
            return this;
        }

        public StepViewModel create() {
            return viewModel;
        }
    }
}
