/*
 * Supplies a stepper step that only inflates its layout and reports no verification error, so it
 * never blocks the stepper.
 */
package id.co.obvolor.hirestadmin.fragment.receptionist_booking_edit;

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
    Random random = new Random();
    /**
     * nextInt(100) gives 0 to 99, so with min 1 and max 100 randomNumber lands in 1 to 100, drawn
     * once when the fragment is constructed.
     */
    int randomNumber = random.nextInt((max - min) + 1) + min;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third_booking_receptionistedit, container, false);
    }

    @Override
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
