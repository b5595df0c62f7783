// Stand-in for material-stepper's Step: a page of a StepperLayout.
package com.stepstone.stepper;

public interface Step {

    /**
     * Called on Next; null lets the stepper go on, an error keeps it on this step.
     */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
