package id.co.obvolor.hirestadmin.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.fragment.nav_menu_inroomservice.Fragment_billingS;
import id.co.obvolor.hirestadmin.fragment.nav_menu_inroomservice.Fragment_feedbackS;
import id.co.obvolor.hirestadmin.fragment.nav_menu_inroomservice.Fragment_services;

/**
 * Home of the in-room device during a guest's stay: a drawer with the hotel services (the default),
 * the guest's bill, feedback and the three media channels.
 */
public class MenuActivityInRoom extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    DrawerLayout drawer_layout;
    NavigationView nav_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_inroom);
        AssignUIElements();
        AssignUIEvents();

        // After a recreate the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            loadFragment(new Fragment_services());
        }
    }

    public void AssignUIElements() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        nav_view = (NavigationView) findViewById(R.id.nav_view);
    }

    public void AssignUIEvents() {
        // The billing and feedback screens set their titles and add the call item on this bar.
        setSupportActionBar(toolbar);
        // syncState() makes the toolbar icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.open_menu, R.string.close_menu);
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();
        nav_view.setNavigationItemSelectedListener(this);

        // The billing and feedback screens dial the hotel only with this grant, and ask for it when it is missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous and may be denied. This screen carries on either way,
            // and 1 is the request code a permission result would carry.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_services:
                // Each tap shows a new instance, so nothing is kept from an earlier visit.
                loadFragment(new Fragment_services());
                break;
            case R.id.nav_billing:
                loadFragment(new Fragment_billingS());
                break;
            case R.id.nav_feedback:
                loadFragment(new Fragment_feedbackS());
                break;
            // Media items open a separate activity on top rather than replacing the container, so
            // Back returns to the screen shown here.
            case R.id.nav_songs:
                openMediaChannel("songs");
                break;
            case R.id.nav_videos:
                openMediaChannel("videos");
                break;
            case R.id.nav_tvstreaming:
                openMediaChannel("tvstreaming");
                break;
        }
        // The drawer closes for every item. Returning true shows the tapped item as selected.
        drawer_layout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The media screen shows the list named by "posisi_mediachannel": "songs", "videos" or
     * "tvstreaming".
     */
    public void openMediaChannel(String posisi_mediachannel) {
        Intent intent = new Intent(MenuActivityInRoom.this, Activity_mediachannelInRoom.class);
        intent.putExtra("posisi_mediachannel", posisi_mediachannel);
        startActivity(intent);
    }

    /**
     * No back stack is used, so Back leaves the activity rather than undoing drawer choices.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
