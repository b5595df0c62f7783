/*
 * Runs the three-step receptionist wizard for editing a booking, with the same wiring as the add
 * wizard but its own layout, adapter and step fragments. The first step's values are relayed to
 * the second step, and every activity result is passed on to all held fragments. On completion it
 * returns RESULT_OK with "resultedit" set to "bookingedit" and shows a toast asking for a
 * reservation refresh; onReturn simply closes.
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

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.BookingReceptionistEditAdapter;
import id.co.obvolor.hirestadmin.fragment.receptionist_booking_edit.Fragment_first;
import id.co.obvolor.hirestadmin.fragment.receptionist_booking_edit.Fragment_second;
import id.co.obvolor.hirestadmin.fragment.receptionist_booking_edit.Fragment_third;

/**
 * Edit variant of the booking wizard. It also forwards the guest id and guest status id so
 * the second step can update an existing reservation.
 */
public class Activity_receptionistbookingedit extends AppCompatActivity implements StepperLayout.StepperListener, Fragment_first.OnFragmentInteractionListener{

    StepperLayout stepperLayout;
    BookingReceptionistEditAdapter bookingAdapter;
    Toolbar toolbar;
    ImageView iv_back;

    Fragment_first fragment_first;
    Fragment_second fragment_second;
    Fragment_third fragment_third;

    String result;
    /**
     * Fetched in onCreate before the UI is set up, and used only for the toast in onCompleted.
     */
    HiRestApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_receptionistedit);
        app = ((HiRestApplication) getApplication());
        AssignUIElements();
        AssignUIEvents();

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Returned to the caller under the "resultedit" key, not the "resultbook" key the add
        // wizard uses.
        result = "bookingedit";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each held fragment sees every result and must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCompleted(View view) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("resultedit",result);
        setResult(RESULT_OK , returnIntent);
        this.finish();
        // finish() only schedules the close and does not end this method, so the toast still runs;
        // it is raised through the application object rather than this activity.
        app.showToast("Please refresh reservation data after edit!");
    }

    @Override
    public void onError(VerificationError verificationError) {
        // Shows the failed step's verification message as a long snackbar on the stepper.
        Snackbar.make(stepperLayout, verificationError.getErrorMessage(), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    @Override
    public void onReturn() {
        // No result is set, so the caller receives RESULT_CANCELED.
        this.finish();
    }

    public void AssignUIElements() {
        toolbar = findViewById(R.id.toolbar);
        iv_back = findViewById(R.id.iv_back);
        stepperLayout = (StepperLayout) findViewById(R.id.stepperLayout);
    }

    public void AssignUIEvents() {

        // This must come before the getSupportActionBar check in onCreate, which hides the toolbar
        // title.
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
        // Steps are built on the support fragment manager, which is where onFragmentInteraction
        // and onActivityResult look them up.
        bookingAdapter = new BookingReceptionistEditAdapter(getSupportFragmentManager(), this);
        // The order added is the order shown.
        bookingAdapter.addFragment(fragment_first = new Fragment_first());
        bookingAdapter.addFragment(fragment_second = new Fragment_second());
        bookingAdapter.addFragment(fragment_third = new Fragment_third());
        stepperLayout.setAdapter(bookingAdapter);
    }

    /**
     * Forwards all fourteen values in order to the second step, including
     * id_guest and id_gueststatus.
     */
    @Override
    public void onFragmentInteraction(String id_guest, String idcard, String  fullname,
                                      String phone, String email, String roomtype,
                                      String adultnum, String childnum,
                                      String checkindate, String checkoutdate,
                                      String duration, String amount, String id_gueststatus, String roomtypename){
        // To the second step the fragment manager holds, which after a recreation is the restored
        // one rather than fragment_second.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The argument order here differs from the add wizard (duration before amount,
            // roomtypename last) and must match the edit Fragment_second's parameters; all are
            // Strings, so a swap would still compile and shift values. If no second step is
            // attached, the values are lost.
            if (fragment instanceof Fragment_second) {
                ((Fragment_second) fragment).onFragmentInteraction(id_guest,idcard,fullname,
                        phone,email, roomtype, adultnum, childnum,
                        checkindate, checkoutdate, duration, amount, id_gueststatus, roomtypename);
            }
        }
    }
}
