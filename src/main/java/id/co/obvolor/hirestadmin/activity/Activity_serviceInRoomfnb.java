/*
 * Shows one food-and-beverage category for in-room service, chosen by the string code in the
 * "posisi_service_fnb" extra. Codes "2" to "6" select dessert, beverage, main course, fruits or
 * snacks, and each is loaded into the container by a replace transaction with a matching "F&B -
 * ..." title. The back arrow routes to the system back handling.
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
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_fnb.Fragment_fnb_beverage;
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_fnb.Fragment_fnb_dessert;
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_fnb.Fragment_fnb_fruits;
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_fnb.Fragment_fnb_maincourse;
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_fnb.Fragment_fnb_snacks;

public class Activity_serviceInRoomfnb extends AppCompatActivity {

    Fragment fragment;
    ImageView iv_back;
    TextView tv_title;
    String posisi_service_fnb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_inroomfnb);
        AssignUIElements();
        // AssignUIElements must run first, because the switch in AssignUIEvents writes into
        // tv_title.
        AssignUIEvents();
    }

    public void AssignUIElements() {
        iv_back     = (ImageView)findViewById(R.id.iv_back);
        tv_title    = (TextView)findViewById(R.id.tv_title);
    }

    public void AssignUIEvents() {

        posisi_service_fnb = getIntent().getStringExtra("posisi_service_fnb");

        // Matching is on exact text, "2" through "6" only, so "1", "7" or a padded "02" load
        // nothing and leave the title as the layout sets it.
        switch (posisi_service_fnb) {
            case "2" :
                fragment = new Fragment_fnb_dessert();
                loadFragment(fragment);
                tv_title.setText("F&B - Dessert");
                break;
             case "3" :
                 fragment = new Fragment_fnb_beverage();
                 loadFragment(fragment);
                 tv_title.setText("F&B - Beverage");
                 break;
            case "4" :
                fragment = new Fragment_fnb_maincourse();
                loadFragment(fragment);
                tv_title.setText("F&B - Maincourse");
                break;
            case "5" :
                fragment = new Fragment_fnb_fruits();
                loadFragment(fragment);
                tv_title.setText("F&B - Fruits");
                break;
            case "6" :
                fragment = new Fragment_fnb_snacks();
                loadFragment(fragment);
                tv_title.setText("F&B - Snacks");
                break;
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fragment back stack, this closes the activity.
                onBackPressed();
            }
        });

    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each call replaces the container's current fragment; on a recreation onCreate runs
        // again, and the new instance replaces any restored one.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

}
