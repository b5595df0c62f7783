/*
 * Backs a three-step stepper-library wizard. Steps are registered with addFragment in the order
 * shown, and createStep and getCount read them back from that list. getViewModel gives step 0 NEXT
 * and CANCEL, step 1 NEXT and BACK, and step 2 DONE with the back button hidden. The label table
 * and the number of added steps must stay in step with each other.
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

public class BookingGuestAdapter extends AbstractFragmentStepAdapter {

    /**
     * Position i in the wizard is the i-th step passed to addFragment.
     */
    private final List<Step> mFragmentList = new ArrayList<>();

    public BookingGuestAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        // Hands back the already created step; an index outside the list throws
        // IndexOutOfBoundsException.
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
                // The middle step keeps a visible back button, labelled BACK, so the user can
                // return to step 0.
                builder
                        .setEndButtonLabel("NEXT")
                        .setBackButtonLabel("BACK")
                        .setTitle("");
                break;
            case 2:
                builder
                        .setEndButtonLabel("DONE")
                        .setBackButtonVisible(false)
                        .setTitle("");
                break;
            default:
                // Any position past 2, for example a fourth added step, ends here with an
                // exception.
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
        return builder.create();
    }

}
