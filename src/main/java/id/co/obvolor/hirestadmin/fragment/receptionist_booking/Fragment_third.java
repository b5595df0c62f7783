/*
 * Final page of the booking stepper: it only inflates a static layout and accepts every step
 * check. verifyStep always returns null, so the step never blocks, and onSelected and onError do
 * nothing. Each instance draws a random integer when it is built.
 */
package id.co.obvolor.hirestadmin.fragment.receptionist_booking;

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

import java.util.Random;

public class Fragment_third extends Fragment implements Step {
    int min = 1;
    int max = 100;
    Random r = new Random();
    /**
     * nextInt((100 - 1) + 1) gives 0 to 99, and adding min shifts this to 1 to 100. It is drawn
     * once per fragment instance.
     */
    int randomNumber = r.nextInt((max - min) + 1) + min;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view from the layout alone, with no bound fields or listeners.
        return inflater.inflate(R.layout.fragment_third_booking_receptionist,
                container,
                false);
    }

    @Override
    @Nullable
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }
}
