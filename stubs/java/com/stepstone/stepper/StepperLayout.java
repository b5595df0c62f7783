// Stand-in for material-stepper's StepperLayout: shows one step fragment at a time above a back and a next/complete button.
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Builds its own children: a container for the step fragments, a bar with the back and next
 * buttons, and an overlay that showProgress puts over both.
 */
public class StepperLayout extends FrameLayout {

    public interface StepperListener {

        /**
         * The last step passed verification and its complete button was pressed.
         */
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        /**
         * Back was pressed on the first step.
         */
        void onReturn();
    }

    /**
     * Handed to a BlockingStep; getStepperLayout() gives the layout it belongs to.
     */
    public abstract class AbstractOnButtonClickedCallback {

        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    public class OnNextClickedCallback extends AbstractOnButtonClickedCallback {

        public void goToNextStep() {
            showStep(currentPosition + 1);
        }
    }

    public class OnBackClickedCallback extends AbstractOnButtonClickedCallback {

        public void goToPrevStep() {
            showStep(currentPosition - 1);
        }
    }

    /**
     * Named by BlockingStep; the last step completes through the listener, so none is handed out.
     */
    public class OnCompleteClickedCallback extends AbstractOnButtonClickedCallback {
    }

    private final FrameLayout container;
    private final Button backButton;
    private final Button nextButton;
    private final LinearLayout progressOverlay;
    private final TextView progressMessage;

    private AbstractFragmentStepAdapter adapter;
    /**
     * Null until setListener, so a button pressed before then throws here; material-stepper starts
     * with a listener that ignores every call.
     */
    private StepperListener listener;
    private Step[] steps;
    private int currentPosition;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        content.addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttonBar = new LinearLayout(context);
        backButton = new Button(context);
        nextButton = new Button(context);
        buttonBar.addView(backButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttonBar.addView(nextButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        content.addView(buttonBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Clickable, so that while it shows no touch reaches the step or the buttons below it
        progressOverlay = new LinearLayout(context);
        progressOverlay.setOrientation(LinearLayout.VERTICAL);
        progressOverlay.setGravity(Gravity.CENTER);
        progressOverlay.setBackgroundColor(Color.argb(204, 255, 255, 255));
        progressOverlay.setClickable(true);
        progressOverlay.setVisibility(GONE);
        progressOverlay.addView(new ProgressBar(context));
        progressMessage = new TextView(context);
        progressMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        progressOverlay.addView(progressMessage);
        addView(progressOverlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    /**
     * Creates every step at once and adds them all to the container, the first one shown and the
     * others hidden, so that a step's views exist before an earlier step hands it data.
     */
    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        steps = new Step[adapter.getCount()];
        currentPosition = 0;
        FragmentTransaction transaction = adapter.getFragmentManager().beginTransaction();
        for (int position = 0; position < steps.length; position++) {
            steps[position] = adapter.createStep(position);
            transaction.add(container.getId(), (Fragment) steps[position]);
            if (position != currentPosition) {
                transaction.hide((Fragment) steps[position]);
            }
        }
        transaction.commitNow();
        updateButtons();
        // The first step's views are made when the activity starts; it is selected once shown.
        post(new Runnable() {
            @Override
            public void run() {
                steps[currentPosition].onSelected();
            }
        });
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the message over the steps; the buttons do nothing until hideProgress.
     */
    public void showProgress(String progressMessage) {
        this.progressMessage.setText(progressMessage);
        progressOverlay.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressOverlay.setVisibility(GONE);
    }

    private void onNextClicked() {
        if (progressOverlay.getVisibility() == VISIBLE) {
            return;
        }
        Step step = steps[currentPosition];
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            listener.onError(error);
        } else if (currentPosition == steps.length - 1) {
            listener.onCompleted(nextButton);
        } else if (step instanceof BlockingStep) {
            ((BlockingStep) step).onNextClicked(new OnNextClickedCallback());
        } else {
            showStep(currentPosition + 1);
        }
    }

    private void onBackClicked() {
        if (progressOverlay.getVisibility() == VISIBLE) {
            return;
        }
        Step step = steps[currentPosition];
        if (currentPosition == 0) {
            listener.onReturn();
        } else if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(new OnBackClickedCallback());
        } else {
            showStep(currentPosition - 1);
        }
    }

    private void showStep(int position) {
        adapter.getFragmentManager().beginTransaction()
                .hide((Fragment) steps[currentPosition])
                .show((Fragment) steps[position])
                .commitNow();
        currentPosition = position;
        updateButtons();
        steps[position].onSelected();
        listener.onStepSelected(position);
    }

    private void updateButtons() {
        StepViewModel viewModel = adapter.getViewModel(currentPosition);
        // A label left null shows as empty text here; material-stepper falls back to its own Next,
        // Complete and Back labels.
        nextButton.setText(viewModel.getEndButtonLabel());
        backButton.setText(viewModel.getBackButtonLabel());
        // The back button shows on the first step too unless the view model hides it;
        // material-stepper hides it there by default.
        backButton.setVisibility(viewModel.isBackButtonVisible() ? VISIBLE : GONE);
    }
}
