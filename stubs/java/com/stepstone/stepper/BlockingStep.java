// Stand-in for material-stepper's BlockingStep: a step that decides itself when the stepper moves.
package com.stepstone.stepper;

public interface BlockingStep extends Step {

    /**
     * Called on Next once verifyStep has passed; the stepper moves on only when
     * callback.goToNextStep() is called.
     */
    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    /**
     * This stub never calls it; material-stepper calls it when the last step's complete button is
     * pressed.
     */
    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    /**
     * Called on Back (except on the first step); the stepper moves back only when
     * callback.goToPrevStep() is called.
     */
    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
