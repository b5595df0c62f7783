/*
 * Shows one additional-goods screen for an in-room service request, picked by the string code in
 * the "posisi_service_additionalgoods" extra. Codes "9" to "12" each map to one goods fragment and
 * a title of the form "Add. Goods - ...", and the fragment is swapped into the container by a
 * replace transaction. The back arrow behaves like the system back key.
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
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_addgoods.Fragment_addgoods_extendroom;
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_addgoods.Fragment_addgoods_extrabed;
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_addgoods.Fragment_addgoods_extraother;
import id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_addgoods.Fragment_addgoods_extratoilters;

public class Activity_serviceInRoomaddgoods extends AppCompatActivity {

    Fragment fragment;
    ImageView iv_back;
    TextView tv_title;
    String posisi_service_additionalgoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_inroomaddgoods);
        AssignUIElements();
        AssignUIEvents();
    }

    public void AssignUIElements() {
        iv_back     = (ImageView)findViewById(R.id.iv_back);
        tv_title    = (TextView)findViewById(R.id.tv_title);
    }

    public void AssignUIEvents() {

        // This must be read after AssignUIElements has bound the views, because the switch below
        // writes to tv_title.
        posisi_service_additionalgoods = getIntent().getStringExtra("posisi_service_additionalgoods");

        // The codes are compared as text, so the extra must be exactly "9", "10", "11" or "12";
        // any other value leaves the container empty and the title untouched by this code.
        switch (posisi_service_additionalgoods) {
            case "9" :
                fragment = new Fragment_addgoods_extrabed();
                loadFragment(fragment);
                tv_title.setText("Add. Goods - Extra Bed");
                break;
            case "10" :
                fragment = new Fragment_addgoods_extratoilters();
                loadFragment(fragment);
                tv_title.setText("Add. Goods - Extra Toileters");
                break;
            case "11" :
                fragment = new Fragment_addgoods_extraother();
                loadFragment(fragment);
                tv_title.setText("Add. Goods - Extra Other");
                break;
            case "12" :
                fragment = new Fragment_addgoods_extendroom();
                loadFragment(fragment);
                tv_title.setText("Add. Goods - Extend Room");
                break;
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment sits in the container first; without addToBackStack,
        // back leaves the activity instead of undoing the swap.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

}
