/*
 * Runs a two-step stepper for adding a check-in and, when the last step completes, returns
 * RESULT_OK to the caller with the extra "resultcheckin" set to "checkinadd". onCreate binds the
 * views first and then wires events, because the wiring uses those views. Results sent to this
 * activity are passed on to every fragment the fragment manager holds, so the step fragments can
 * receive them.
 */
package id.co.obvolor.hirestadmin.activity;

import android.app.Activity;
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
import id.co.obvolor.hirestadmin.adapter.AddCheckInAdapter;
import id.co.obvolor.hirestadmin.fragment.add_checkin.Fragment_first;
import id.co.obvolor.hirestadmin.fragment.add_checkin.Fragment_second;

import java.util.List;

public class Activity_addCheckIn extends AppCompatActivity implements StepperLayout.StepperListener {

    Toolbar toolbar;
    ImageView iv_back;
    StepperLayout stepperLayout;
    AddCheckInAdapter addCheckInAdapter;
    Fragment_first fragment_first;
    Fragment_second fragment_second;

    /**
     * Set in onCreate and read only in onCompleted, so the returned extra is always "checkinadd".
     */
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_checkin);

        // Must run before AssignUIEvents, which dereferences the toolbar, back icon and stepper
        // found here.
        AssignUIElements();
        AssignUIEvents();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        result = "checkinadd";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every held fragment gets the call, including steps not on screen, so each fragment must
        // check the request code itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by the stepper when the final step is confirmed; it is the only path that sets
     * RESULT_OK.
     */
    @Override
    public void onCompleted(View completeButton) {
        Intent intent = new Intent();
        intent.putExtra("resultcheckin", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(VerificationError verificationError) {
        // Shows the message from the step whose verification failed; the stepper stays on that
        // step.
        Snackbar.make(stepperLayout, verificationError.getErrorMessage(), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onStepSelected(int i) {
    }

    @Override
    public void onReturn() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no extra.
        finish();
    }

    public void AssignUIElements() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        stepperLayout = (StepperLayout) findViewById(R.id.stepperLayout);
    }

    public void AssignUIEvents() {
        // The toolbar becomes the support action bar here, which is why onCreate can then hide its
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
        // Steps are shown in the order they are added: Fragment_first, then Fragment_second.
        addCheckInAdapter = new AddCheckInAdapter(getSupportFragmentManager(), this);

        addCheckInAdapter.addFragment(fragment_first = new Fragment_first());
        addCheckInAdapter.addFragment(fragment_second = new Fragment_second());

        stepperLayout.setAdapter(addCheckInAdapter);
    }
}
