/*
 * Reads the service id from the launching intent, creates the matching service fragment, places it
 * in R.id.container and sets the toolbar title to match. The back arrow behaves as the system Back
 * key. AssignUIElements must run before AssignUIEvents, because the second sets text and listeners
 * on the views that the first looks up.
 */
package id.co.obvolor.hirestadmin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.fragment.service_inroom.Fragment_addgoods;
import id.co.obvolor.hirestadmin.fragment.service_inroom.Fragment_fnb;
import id.co.obvolor.hirestadmin.fragment.service_inroom.Fragment_laundry;
import id.co.obvolor.hirestadmin.fragment.service_inroom.Fragment_transportation;
import id.co.obvolor.hirestadmin.fragment.service_inroom.Fragment_wakeupcall;

/**
 * Shows one in-room service chosen by the "posisi_service" extra, the service's id_service passed
 * as a string.
 */
public class Activtiy_serviceInRoom extends AppCompatActivity {

    /**
     * Holds the service fragment created in AssignUIEvents; it stays null when the id matches no
     * case.
     */
    Fragment fragment;
    ImageView iv_back;
    TextView tv_title;
    String posisi_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_inroom);
        // The title and back-arrow views have to be found here, before AssignUIEvents writes the
        // title and attaches the listener.
        AssignUIElements();
        AssignUIEvents();
    }

    public void AssignUIElements() {
        iv_back     = (ImageView)findViewById(R.id.iv_back);
        tv_title    = (TextView)findViewById(R.id.tv_title);
    }

    public void AssignUIEvents() {

        // Read as a String because the cases below compare text such as "1", not numbers.
        posisi_service = getIntent().getStringExtra("posisi_service");

        // Handles ids "1" to "5": laundry, F&B, wake-up call, transportation and additional goods.
        switch (posisi_service) {
            // An id outside "1" to "5" matches no case, so the container stays empty and the title
            // keeps its layout text.
            case "1" :
                fragment = new Fragment_laundry();
                loadFragment(fragment);
                tv_title.setText("Laundry");
                break;
            case "2" :
                fragment = new Fragment_fnb();
                loadFragment(fragment);
                tv_title.setText("Food & Beverage");
                break;
            case "3" :
                fragment = new Fragment_wakeupcall();
                loadFragment(fragment);
                tv_title.setText("Wake-up Call");
                break;
            case "4" :
                fragment = new Fragment_transportation();
                loadFragment(fragment);
                tv_title.setText("Transportation");
                break;
            case "5" :
                fragment = new Fragment_addgoods();
                loadFragment(fragment);
                tv_title.setText("Additional Goods");
                break;
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadFragment puts nothing on the back stack, so this finishes the activity
                // rather than stepping back through fragments.
                onBackPressed();
            }
        });

    }

    /**
     * replace() leaves only the selected service fragment in R.id.container.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // commit() only schedules the replace; the fragment is attached after onCreate returns,
        // not during this call.
        transaction.commit();
    }

}
