// Stand-in for material-stepper's AbstractFragmentStepAdapter: supplies a StepperLayout's step fragments and button labels.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {

    private final FragmentManager fragmentManager;
    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    /**
     * The step at this position; it must be a support Fragment. Called once per position.
     */
    public abstract Step createStep(int position);

    public abstract int getCount();

    public abstract StepViewModel getViewModel(int position);

    /**
     * The fragment manager the steps are added through.
     */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
