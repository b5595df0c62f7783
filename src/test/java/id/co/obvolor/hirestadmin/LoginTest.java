/*
 * Checks where the splash sends each session state and how the login form behaves against the
 * backend replacement, restarted from its seed before each test. The splash tests set session
 * fields directly; the login tests fill the hotel, username and password fields and press login.
 * Each then runs the main looper until the started screen, the toast or the alert dialog appears.
 * Further tests check that no password is stored in preferences, that failed follow-up requests
 * close the progress dialog, that leaving mid-login stores no session, and that a saved language
 * is applied when the application starts.
 */
package id.co.obvolor.hirestadmin;

import static id.co.obvolor.hirestadmin.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import id.co.obvolor.hirestadmin.activity.Activity_splash;
import id.co.obvolor.hirestadmin.activity.BaseMainActivity;
import id.co.obvolor.hirestadmin.activity.MenuActivityInRoom;
import id.co.obvolor.hirestadmin.activity.MenuActivityReceptionist;
import id.co.obvolor.hirestadmin.fragment.Fragment_login;
import id.co.obvolor.hirestadmin.session.SessionManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash's routes, and the login against the seed of "hirestnew": receptionist recep, inactive
 * olduser, room101 whose guest is in its stay, room102 with no guest now.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The application's own session store, fetched after each restart so that tests and screens
     * read and write the same values.
     */
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
        session = ((HiRestApplication) RuntimeEnvironment.getApplication()).getSessionManager();
    }

    @Test
    public void splashRoutesBySession() {
        // With nothing stored, no one is logged in and the splash goes to the main login screen.
        assertEquals(BaseMainActivity.class.getName(), splash());

        session.setLogin(true);
        // Profile id "2" is the receptionist profile, routed to the receptionist menu.
        session.setUserProfilId("2");
        assertEquals(MenuActivityReceptionist.class.getName(), splash());

        session.setUserProfilId("3");
        // Profile "3" is an in-room account; a stay from yesterday 14:00 to the day after tomorrow
        // 12:00 contains now, so the in-room menu opens.
        session.setDateCheckinGuest(day(-1) + " 14:00:00");
        session.setDateCheckoutGuest(day(2) + " 12:00:00");
        assertEquals(MenuActivityInRoom.class.getName(), splash());

        session.setDateCheckinGuest(day(-3) + " 14:00:00");
        session.setDateCheckoutGuest(day(-1) + " 12:00:00");
        // A stay that ended yesterday no longer contains now, so the splash falls back to the
        // login screen.
        assertEquals(BaseMainActivity.class.getName(), splash());
        // Besides routing away, the splash clears the login flag for the ended stay.
        assertFalse(session.isLogin());
    }

    @Test
    public void hotelBoxListsNicknamesAndAccountsReachTheirMenus() throws Exception {
        assertEquals(MenuActivityReceptionist.class.getName(), login("recep", "recep123"));
        assertEquals(MenuActivityInRoom.class.getName(), login("room101", "room101"));
        // Logging in as room101 stores its current guest's id, 4 in the seed.
        assertEquals("4", session.getUserIdGuest());
    }

    @Test
    public void loginKeepsNoPasswordOnTheDevice() throws Exception {
        login("recep", "recep123");
        // Scans every value in the "hirest" preferences file for the password typed just before.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("hirest", 0).getAll().containsValue("recep123"));
    }

    @Test
    public void refusedLoginsSayWhy() throws Exception {
        Activity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // Pressing login with every field empty is refused by a toast before any request is made.
        main.findViewById(R.id.btn_login).performClick();
        assertEquals("Username, password and nickname hotel must be filled", ShadowToast.getTextOfLatestToast());

        refused(main, "hirestnew", "recep", "wrong", "Invalid username or password");
        refused(main, "nohotel", "recep", "recep123", "Nickname hotel not found");
        refused(main, "hirestnew", "olduser", "olduser123", "User is inactive");
        refused(main, "hirestnew", "room102", "room102", "User still can not be used, please contact receptionist");
        // None of the refused logins may start another screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void failedLogoOrStatusRequestStopsTheDialog() throws Exception {
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        Fragment_login login = (Fragment_login) main.getSupportFragmentManager().findFragmentById(R.id.container);
        session.setNicknameHotel("hirestnew");
        session.setUserId("99"); // an account the hotel no longer holds: the status change answers {code:404}
        login.getProfilLogoHotelReceptionis();
        assertTrue(waitFor(() -> "Request failed, please try again!".equals(ShadowToast.getTextOfLatestToast())));
        // The progress dialog must be closed after the failed status change, not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Every request now gets a 500 with no body, so this time the logo request itself fails.
        TestBackend.answerAll(500);
        // Clearing the toasts keeps the first failure's toast from satisfying the second wait.
        ShadowToast.reset();
        login.getProfilLogoHotelReceptionis();
        assertTrue(waitFor(() -> "Request failed, please try again!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingWhileLoggingInIsHarmless() throws Exception {
        ActivityController<BaseMainActivity> main = Robolectric.buildActivity(BaseMainActivity.class).setup();
        submit(main.get(), "hirestnew", "recep", "recep123");
        // The screen is torn down while the login request may still be in flight.
        main.pause().stop().destroy();
        // a reply reaching the left screen would store the session and fail on its missing activity
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // No reply handled after the screen left may have stored a logged-in session.
        assertFalse(session.isLogin());
    }

    /** The application as the app has it, started with a locale saved in LocaleHelper's file. */
    public static class SavedLocaleApplication extends HiRestApplication {
        @Override
        public void onCreate() {
            // The language is written with commit, which is synchronous, before super.onCreate, so
            // it is stored when the application reads it at start.
            getSharedPreferences("hirest_locale", MODE_PRIVATE).edit().putString("language", "in").commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = SavedLocaleApplication.class)
    public void savedLocaleIsAppliedAtStart() {
        // The expected code is taken from Locale itself rather than written out, since Locale may
        // normalize the code it was given.
        String saved = new Locale("in").getLanguage();
        assertEquals(saved, Locale.getDefault().getLanguage());
        assertEquals(saved, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Runs the splash past its delay; returns the screen it starts. */
    private String splash() {
        Activity splash = Robolectric.buildActivity(Activity_splash.class).setup().get();
        // Running the looper three seconds ahead lets the splash's delayed routing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logs in to "hirestnew", offered by the hotel box; returns the screen it starts. */
    private String login(String username, String password) throws Exception {
        Activity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        AutoCompleteTextView hotel = main.findViewById(R.id.actv_namehotel);
        // Waiting until the hotel box holds three nicknames, "hirestnew" first, makes sure the
        // list loaded before the form is sent.
        assertTrue(waitFor(() -> hotel.getAdapter().getCount() == 3 && "hirestnew".equals(hotel.getAdapter().getItem(0))));
        submit(main, "hirestnew", username, password);
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        // A successful login also finishes the login screen.
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private void refused(Activity main, String hotel, String username, String password, String message) throws Exception {
        submit(main, hotel, username, password);
        // The message doubles as the assertion text, so a failure names the refusal that went
        // wrong.
        assertTrue(message, waitFor(() -> message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        // Dismissing the dialog lets the next refusal's dialog be the latest one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private static void submit(Activity main, String hotel, String username, String password) {
        ((EditText) main.findViewById(R.id.actv_namehotel)).setText(hotel);
        ((EditText) main.findViewById(R.id.et_username)).setText(username);
        ((EditText) main.findViewById(R.id.et_password)).setText(password);
        main.findViewById(R.id.btn_login).performClick();
    }

    private static String day(int offset) {
        // The offset is multiplied by a long constant, so the arithmetic is done in long; day(-1)
        // gives yesterday as yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }
}
