/*
 * A stepper step in the add-check-in flow that inflates its layout and then runs element and event
 * hooks, both empty, so it holds no view references or listeners.
 */
package id.co.obvolor.hirestadmin.fragment.add_checkin;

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

public class Fragment_second extends Fragment implements Step{


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_second_add_checkin, container, false);

        AssignUIElements(rootView);
        AssignUIEvents();

        return rootView;
    }

    public void AssignUIElements(View rootView){
    }

    public void AssignUIEvents(){
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Null means no verification error, so the stepper lets the user leave this step without
        // any check.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }
}
