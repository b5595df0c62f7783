package id.co.obvolor.hirestadmin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist.Fragment_billing;
import id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist.Fragment_checkin;
import id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist.Fragment_checkout;
import id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist.Fragment_dashboard;
import id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist.Fragment_history;
import id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist.Fragment_reservation;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ChangeStatusLoginorLogoutResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Receptionist home: a drawer that shows one receptionist screen at a time in the container, the
 * dashboard first, and logs the user out.
 */
public class MenuActivityReceptionist extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    DrawerLayout drawer_layout;
    NavigationView nav_view;

    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_receptionist);
        app = (HiRestApplication) getApplication();
        // Set before the drawer can be used, since the logout item calls the API through it.
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIElements();
        AssignUIEvents();

        // After recreate() the fragment manager restores the shown screen itself.
        if (savedInstanceState == null) {
            loadFragment(new Fragment_dashboard());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from an adapter (the reservation edit, code 2) reach only
        // the activity, so each fragment gets them here and ignores codes that are not its own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every attached fragment receives every result, so each one must check requestCode
            // itself.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void AssignUIElements() {
        toolbar = findViewById(R.id.toolbar);
        drawer_layout = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
    }

    public void AssignUIEvents() {
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.open_menu, R.string.close_menu);
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();
        nav_view.setNavigationItemSelectedListener(this);
    }

    /**
     * Each item shows a new instance of its screen, so no list or total is kept from an earlier
     * visit.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_dashboard:
                loadFragment(new Fragment_dashboard());
                break;
            case R.id.nav_reservation:
                loadFragment(new Fragment_reservation());
                break;
            case R.id.nav_checkin:
                loadFragment(new Fragment_checkin());
                break;
            case R.id.nav_checkout:
                // Fragment_checkout sets no title of its own.
                setTitle(getString(R.string.checkout));
                loadFragment(new Fragment_checkout());
                break;
            case R.id.nav_history:
                loadFragment(new Fragment_history());
                break;
            case R.id.nav_billing:
                loadFragment(new Fragment_billing());
                break;
            case R.id.nav_logout:
                // The current screen stays shown until the server answers. Only then does logout()
                // end this activity.
                postStatusLoginorLogout();
                break;
        }
        // Also runs for logout, so the drawer closes while the request is in flight.
        drawer_layout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void loadFragment(Fragment fragment) {
        // No back stack is used, so Back leaves this activity instead of stepping back through
        // screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Sends status "0" for this user, and only on a 200/200 reply clears the session through
     * logout, as the in-room forced logout does.
     */
    public void postStatusLoginorLogout() {
        // A new non-cancelable dialog on each tap blocks further taps until the reply or the error
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The hotel nickname and user id are read from the session, which must still be set. It is
        // cleared only after the reply.
        apiServiceEndPoint.postChangeStatusLoginorLogout(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserId(), "0").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<ChangeStatusLoginorLogoutResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ChangeStatusLoginorLogoutResponse> response) {
                // Dismissed before logout() finishes the activity, so the dialog's window is not
                // left attached to it.
                progressDialog.dismiss();
                // Both the HTTP status and the code in the body must be 200. Otherwise the user
                // stays logged in and sees no message.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("ERROR" + e.getMessage());
                progressDialog.dismiss();
                // On error the session is kept and the user stays on this screen.
                app.showToast("Check your internet connection!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The session is cleared before BaseMainActivity starts, and the cleared task keeps Back from
     * returning to the receptionist screens.
     */
    public void logout() {
        app.getSessionManager().clearSession();
        Intent intent = new Intent(this, BaseMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
