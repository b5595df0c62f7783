/*
 * Routes the user after a splash delay, based on the stored session. After 3000 ms, a logged-out
 * user goes to BaseMainActivity with the session cleared, and profile id "2" opens the
 * receptionist menu. Profile id "3" enters the in-room menu only while its stored check-in and
 * check-out window covers the current time; otherwise the session is cleared. Any other id gets a
 * blocking dialog whose button closes the splash.
 */
package id.co.obvolor.hirestadmin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_splash extends Activity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 3000;
    ApiServiceEndPoint apiServiceEndPoint;
    HiRestApplication app;
    String id_userprofil;

    /**
     * Formats the current time to the second; the guest dates are compared to it as plain text, so
     * equality needs the same second and the same layout.
     */
    SimpleDateFormat sdfLogin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String currentDate;
    /**
     * Created on the thread that builds the activity, so the delayed runnable runs there and may
     * start activities and show dialogs.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        app = ((HiRestApplication) getApplication());
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();

        // Removed in onDestroy, so it does not fire once the splash is closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (app.getSessionManager().isLogin()) {
                    id_userprofil = app.getSessionManager().getUserProfilId();

                    // Profile ids are compared as text: "3" takes the guest path, "2" the
                    // receptionist path, and every other value the dialog.
                    switch (id_userprofil) {
                        case "3" :
                            Date date = new Date();
                            currentDate = sdfLogin.format(date);

                            // Check datecheckinguest & datecheckouguest validity
                            String get_date_checkin_guest = app.getSessionManager().getDateCheckinGuest();
                            // The substrings take year, month and day from positions 0-3, 5-6 and
                            // 8-9, so the stored value needs at least ten characters;
                            // date_check_in and date_check_out are those parts rebuilt with
                            // dashes.
                            String get_day_checkin = app.getSessionManager().getDateCheckinGuest().substring(8,10);
                            String get_month_checkin = app.getSessionManager().getDateCheckinGuest().substring(5,7);
                            String get_year_checkin = app.getSessionManager().getDateCheckinGuest().substring(0,4);
                            String date_check_in = get_year_checkin + "-" + get_month_checkin +"-"+ get_day_checkin;

                            Log.d("get_date_checkin_guest",get_date_checkin_guest);

                            String get_date_checkout_guest = app.getSessionManager().getDateCheckoutGuest();
                            String get_day_checkout = app.getSessionManager().getDateCheckoutGuest().substring(8,10);
                            String get_month_checkout = app.getSessionManager().getDateCheckoutGuest().substring(5,7);
                            String get_year_checkout = app.getSessionManager().getDateCheckoutGuest().substring(0,4);
                            String date_check_out = get_year_checkout + "-" + get_month_checkout + "-" + get_day_checkout;

                            Log.d("get_date_checkout_guest",get_date_checkout_guest);

                            try {

                                // The guest gets in if either stored date equals currentDate
                                // exactly, or if now is strictly after check-in and strictly
                                // before check-out; each side is parsed with its own formatter of
                                // the same pattern as sdfLogin.
                                if ((get_date_checkin_guest.equals(currentDate)) || (get_date_checkout_guest.equals(currentDate)) || (((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(get_date_checkout_guest).after((new Date()))) && (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(get_date_checkin_guest).before(new Date()))))){
                                    // Tanggal checkin sama, checkout belum kadaluarsa
                                    Intent intent = new Intent(Activity_splash.this, MenuActivityInRoom.class);
                                    startActivity(intent);
                                    finish();
                                } else{
                                    // Tanggal checkout expired
                                    app.showToast("Your user is expired, please contact receptionist!");
                                    // Clearing first means the next launch takes the logged-out
                                    // branch instead of repeating this check.
                                    app.getSessionManager().clearSession();
                                    Intent intent = new Intent(Activity_splash.this, BaseMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (ParseException e) {
                                // A date that fails to parse ends here, and this branch then
                                // starts no other screen.
                                e.printStackTrace();
                            }

                            break;
                        case "2" :
                            Intent intent = new Intent(Activity_splash.this, MenuActivityReceptionist.class);
                            startActivity(intent);
                            finish();
                            break;
                        default :
                            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_splash.this);
                            builder.setTitle("Info");
                            builder.setMessage("Invalid username or password");
                            // The dialog is not cancelable, so Exit is the only way out of it, and
                            // Exit also finishes the splash.
                            builder.setCancelable(false);
                            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            builder.show();
                            break;
                    }
                } else {
                    // The session is cleared even though no login is recorded, so BaseMainActivity
                    // starts from an empty session.
                    app.getSessionManager().clearSession();
                    Intent intent = new Intent(Activity_splash.this, BaseMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token matches every callback and message queued on this handler, which in this
        // class is only the delayed routing runnable.
        handler.removeCallbacksAndMessages(null);
    }

}
