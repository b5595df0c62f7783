/*
 * Provides the steps and button labels for a three-step stepper-library wizard. Each Step added
 * with addFragment becomes the next page, and createStep and getCount answer from that list. In
 * getViewModel, the first page leaves with CANCEL or NEXT, the second with BACK or NEXT, and the
 * third only with DONE, because its back button is hidden. The switch covers exactly positions 0
 * to 2, so the wizard must receive exactly three steps.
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

public class BookingReceptionistEditAdapter extends AbstractFragmentStepAdapter {

    /**
     * Step order equals the order of addFragment calls; nothing removes entries.
     */
    private final List<Step> mFragmentList = new ArrayList<>();

    public BookingReceptionistEditAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        // Returns the registered Step for this index, so the caller must already have added it, or
        // IndexOutOfBoundsException is thrown.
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
                        .setEndButtonLabel("NEXT")
                        .setBackButtonLabel("BACK")
                        .setTitle("");
                break;
            case 2:
                // Hiding the back button leaves DONE as the only way out of the final step.
                builder
                        .setEndButtonLabel("DONE")
                        .setBackButtonVisible(false)
                        .setTitle("");
                break;
            default:
                // Reached for any index other than 0, 1 or 2, such as a fourth registered step.
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
        return builder.create();
    }
}
