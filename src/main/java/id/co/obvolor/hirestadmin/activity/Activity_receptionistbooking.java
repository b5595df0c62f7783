/*
 * Runs a three-step receptionist booking wizard on a StepperLayout whose adapter holds the step
 * fragments. Values the first step collects arrive through onFragmentInteraction and are pushed on
 * to the second step, and results of activities started for a result are passed to every fragment.
 * Finishing the last step returns RESULT_OK with the extra "resultbook" set to "bookingadd", while
 * onReturn closes without a result.
 */
package id.co.obvolor.hirestadmin.activity;

import android.content.Intent;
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
import id.co.obvolor.hirestadmin.adapter.BookingReceptionistAdapter;
import id.co.obvolor.hirestadmin.fragment.receptionist_booking.Fragment_first;
import id.co.obvolor.hirestadmin.fragment.receptionist_booking.Fragment_second;
import id.co.obvolor.hirestadmin.fragment.receptionist_booking.Fragment_third;

public class Activity_receptionistbooking extends AppCompatActivity implements StepperLayout.StepperListener, Fragment_first.OnFragmentInteractionListener{

    View view;
    StepperLayout stepperLayout;
    BookingReceptionistAdapter bookingAdapter;
    Toolbar toolbar;
    ImageView iv_back;

    /**
     * These are the instances handed to the adapter; the other code here reaches the steps through
     * the fragment manager instead.
     */
    Fragment_first fragment_first;
    Fragment_second fragment_second;
    Fragment_third fragment_third;

    /**
     * Set in onCreate and sent back to the caller under the "resultbook" key in onCompleted.
     */
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_receptionist);
        AssignUIElements();
        AssignUIEvents();

        // AssignUIEvents has already made the toolbar the action bar, and this check relies on
        // that order to find it and hide its title.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        result = "bookingadd";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment held by the manager gets every result, so each step has to match its own
        // requestCode.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCompleted(View view) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("resultbook",result);
        setResult(RESULT_OK , returnIntent);
        this.finish();
    }

    @Override
    public void onError(VerificationError verificationError) {
        // Shows the message from the step's failed verification as a long snackbar anchored to the
        // stepper.
        Snackbar.make(stepperLayout, verificationError.getErrorMessage(), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    @Override
    public void onReturn() {
        // Closing without setResult leaves the default RESULT_CANCELED for the caller.
        this.finish();
    }

    public void AssignUIElements() {
        toolbar = findViewById(R.id.toolbar);
        iv_back = findViewById(R.id.iv_back);
        stepperLayout = (StepperLayout) findViewById(R.id.stepperLayout);
    }

    public void AssignUIEvents() {

        setSupportActionBar(toolbar);
        setupSteppeLayout();
        stepperLayout.setListener(this);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void setupSteppeLayout() {
        // The adapter gets the support fragment manager, so the steps live there, where
        // onFragmentInteraction and onActivityResult look them up.
        bookingAdapter = new BookingReceptionistAdapter(getSupportFragmentManager(), this);
        // The adapter order sets the step order.
        bookingAdapter.addFragment(fragment_first = new Fragment_first());
        bookingAdapter.addFragment(fragment_second = new Fragment_second());
        bookingAdapter.addFragment(fragment_third = new Fragment_third());
        stepperLayout.setAdapter(bookingAdapter);
    }

    /**
     * Passes the first step's values through unchanged, in the same order, to the second step the
     * fragment manager holds; after a recreation that is the restored step, not fragment_second.
     */
    @Override
    public void onFragmentInteraction(String idcard, String fullname, String  phone,
                                      String email, String roomtype, String adultnum,
                                      String childnum, String checkindate,
                                      String checkoutdate, String amount,
                                      String roomtypename, String duration){
        // If no Fragment_second is attached at that moment, the values are dropped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fragment_second) {
                ((Fragment_second) fragment).onFragmentInteraction(idcard,fullname,phone,
                        email,roomtype, adultnum, childnum, checkindate,
                        checkoutdate, amount, roomtypename, duration);
            }
        }
    }
}
