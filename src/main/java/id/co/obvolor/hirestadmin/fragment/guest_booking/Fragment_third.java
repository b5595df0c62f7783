/*
 * A stepper step for the last guest-booking page that only inflates its layout; it keeps no state,
 * and its callbacks do nothing.
 */
package id.co.obvolor.hirestadmin.fragment.guest_booking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import id.co.obvolor.hirestadmin.R;

public class Fragment_third extends Fragment implements Step {

    public Fragment_third() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third_booking_guest, container, false);
    }


    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returning null means this step never reports a verification error, so the stepper always
        // treats it as valid.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }
}
