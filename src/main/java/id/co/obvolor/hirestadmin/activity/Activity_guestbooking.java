/*
 * Runs a three-step stepper for booking a guest. The first step reports its input through its
 * interaction listener, which this activity implements, and the activity passes that input on to
 * the second step. Completing the last step and returning from the first both just close the
 * activity, without setting a result.
 */
package id.co.obvolor.hirestadmin.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.BookingGuestAdapter;
import id.co.obvolor.hirestadmin.fragment.guest_booking.Fragment_first;
import id.co.obvolor.hirestadmin.fragment.guest_booking.Fragment_second;
import id.co.obvolor.hirestadmin.fragment.guest_booking.Fragment_third;

/**
 * Implements Fragment_first's listener so the activity can relay the first step's data to the
 * second step.
 */
public class Activity_guestbooking extends AppCompatActivity implements StepperLayout.StepperListener, Fragment_first.OnFragmentInteractionListener {

    Toolbar toolbar;
    ImageView iv_back;
    StepperLayout stepperLayout;
    BookingGuestAdapter bookingAdapter;
    /**
     * These keep the instances created in setupSteppeLayout, but the data forwarding looks up
     * fragments through the fragment manager and does not use these fields.
     */
    Fragment_first fragment_first;
    Fragment_second fragment_second;
    Fragment_third fragment_third;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_guest);

        // Views are looked up before events are wired, because AssignUIEvents uses the toolbar,
        // back icon and stepper.
        AssignUIElements();
        AssignUIEvents();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onCompleted(View completeButton) {
        // Closes without calling setResult, so a caller waiting for a result receives
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public void onError(VerificationError verificationError) {
        // Shows the failing step's message; the stepper does not move past that step.
        Snackbar.make(stepperLayout, verificationError.getErrorMessage(), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    @Override
    public void onReturn() {
        // Returning from the first step closes the booking, and nothing entered is kept.
        finish();
    }

    public void AssignUIElements() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        stepperLayout = (StepperLayout) findViewById(R.id.stepperLayout);
    }

    public void AssignUIEvents() {
        setSupportActionBar(toolbar);
        setupSteppeLayout();

        // Without this listener, completing, returning and verification errors would not reach
        // this activity.
        stepperLayout.setListener(this);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The steps appear in the order they are added.
     */
    private void setupSteppeLayout() {
        bookingAdapter = new BookingGuestAdapter(getSupportFragmentManager(), this);

        bookingAdapter.addFragment(fragment_first = new Fragment_first());
        bookingAdapter.addFragment(fragment_second = new Fragment_second());
        bookingAdapter.addFragment(fragment_third = new Fragment_third());

        stepperLayout.setAdapter(bookingAdapter);
    }

    // forwards the first step's booking input to the second step
    @Override
    public void onFragmentInteraction(String idcard, String fullname, String phone,
                                      String email, String roomtype,
                                      String adultnum, String childnum,
                                      String checkindate, String checkoutdate,
                                      String amount, String roomtypename,
                                      String duration) {
        // The data goes to the second step the fragment manager holds, which after a recreation
        // is the restored one rather than the instance created in setupSteppeLayout.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Each Fragment_second the manager holds gets the same twelve values; if none is
            // attached yet, nothing is forwarded and the input is dropped.
            if (fragment instanceof Fragment_second) {
                ((Fragment_second) fragment).onFragmentInteraction(idcard, fullname, phone,
                        email, roomtype,
                        adultnum, childnum,
                        checkindate, checkoutdate,
                        amount, roomtypename,
                        duration);
            }
        }
    }
}
