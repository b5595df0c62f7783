/*
 * Supplies the steps of a two-step stepper-library wizard. Callers register Step instances with
 * addFragment in display order, and createStep and getCount serve them back by index. getViewModel
 * sets each position's buttons: the first step offers NEXT and CANCEL, and the last shows DONE
 * with the back button hidden so the user cannot return from it.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

import java.util.ArrayList;
import java.util.List;

public class AddCheckInAdapter extends AbstractFragmentStepAdapter {

    /**
     * Insertion order is the step order; entries are only ever appended.
     */
    private final List<Step> mFragmentList = new ArrayList<>();

    public AddCheckInAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        // Returns the stored instance rather than building a new one, so a position at or past the
        // number of added steps throws IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    public void addFragment(Step fragment) {
        mFragmentList.add(fragment);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        // Button labels per step; titles are left empty
        StepViewModel.Builder builder = new StepViewModel.Builder(context);
        switch (position) {
            case 0:
                builder
                        .setEndButtonLabel("NEXT")
                        .setBackButtonLabel("CANCEL")
                        .setTitle("");
                break;
            case 1:
                builder
                        .setEndButtonLabel("DONE")
                        .setBackButtonVisible(false)
                        .setTitle("");
                break;
            default:
                // Labels exist only for positions 0 and 1, so registering a third step makes the
                // request for position 2 fail here.
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
        return builder.create();
    }
}
