/*
 * Drives the in-room guest menu through Robolectric against a test backend that each test restarts
 * before signing in as the room device. The show helper builds the menu activity, picks a drawer
 * item and idles the main looper so the chosen screen is in place. The services and openFnb
 * helpers build on it to wait for the service grid and to tap its second tile. Tests then check
 * views, toasts, dialogs and started intents, and use waitFor for anything that arrives from the
 * backend. setUp grants CALL_PHONE, and the tests that check the permission request deny it first.
 */
package id.co.obvolor.hirestadmin.inroom;

import static id.co.obvolor.hirestadmin.TestBackend.pull;
import static id.co.obvolor.hirestadmin.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.TestBackend;
import id.co.obvolor.hirestadmin.activity.Activtiy_serviceInRoom;
import id.co.obvolor.hirestadmin.activity.BaseMainActivity;
import id.co.obvolor.hirestadmin.activity.MenuActivityInRoom;
import id.co.obvolor.hirestadmin.fragment.service_inroom.Fragment_fnb;
import id.co.obvolor.hirestadmin.session.SessionManager;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The in-room menu of room 101's device, whose guest 4 of the seed (Eko Prasetyo) is in its stay.
 */
@RunWith(RobolectricTestRunner.class)
public class InRoomMenuTest {

    /**
     * Kept so tests can change the device's stored ids and then check the login and feedback flags
     * after the screen has acted.
     */
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
        session = TestBackend.inRoomSession();
        // Granted by default so only the tests that deny it see a permission request; the others
        // reach the call intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void servicesGridFromTheBackend() throws Exception {
        // Denied before the menu is built, so the request checked below comes from opening the
        // menu itself.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        MenuActivityInRoom menu = show(R.id.nav_services);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        RecyclerView grid = services(menu);
        // Two columns of service tiles; the cast holds only while the grid uses a
        // GridLayoutManager.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Laundry", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_services)).getText().toString());
    }

    @Test
    public void serviceOpenedForACheckedOutGuestLogsTheDeviceOut() throws Exception {
        // room 102's device, last used by guest 6, who has checked out
        session.setUserId("4");
        // With the guest id switched to one that has checked out, opening a service must end the
        // session: the assertions expect the login screen on a cleared task and the session logged
        // out.
        session.setUserIdGuest("6");
        Intent next = openFnb();
        assertEquals(BaseMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(session.isLogin());
    }

    @Test
    public void serviceOpenedDuringTheStayShowsItsScreen() throws Exception {
        Intent next = openFnb();
        // The second tile passes "2" as the service position, which the service screen is expected
        // to show as the F&B fragment.
        assertEquals("2", next.getStringExtra("posisi_service"));
        Activtiy_serviceInRoom service = Robolectric.buildActivity(Activtiy_serviceInRoom.class, next).setup().get();
        assertTrue(service.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_fnb);
        assertEquals("Food & Beverage", text(service, R.id.tv_title));
    }

    @Test
    public void billingShowsTheGuestsBill() throws Exception {
        MenuActivityInRoom menu = show(R.id.nav_billing);
        // 3 nights x 400.000, Nasi Goreng 2 x 45.000 and laundry 25.000, each with 10 % tax
        assertTrue(waitFor(() -> text(menu, R.id.tv_totalamount).contains("1.446.500")));
        // Waits on the digits first, then compares with the full Indonesian-locale currency
        // format, so symbol and grouping must match too: 1,200,000 + 90,000 + 25,000 = 1,315,000,
        // plus 10 % = 1,446,500.
        assertEquals(NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(1446500), text(menu, R.id.tv_totalamount));
        assertEquals("Eko Prasetyo", text(menu, R.id.tv_nameguest));
        assertEquals(3, ((RecyclerView) menu.findViewById(R.id.rv_itembilling)).getAdapter().getItemCount());
        assertEquals("Billing", ((Toolbar) menu.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void feedbackNeedsARatingThenIsSent() throws Exception {
        MenuActivityInRoom menu = show(R.id.nav_feedback);
        ((EditText) menu.findViewById(R.id.et_feedback)).setText("Clean room");
        menu.findViewById(R.id.btn_sendfeedback).performClick();
        assertEquals("Please rate first before submit", ShadowToast.getTextOfLatestToast());

        // the guest touches the fourth star
        ScaleRatingBar rate = menu.findViewById(R.id.srb_rate);
        // Assumes five square star cells laid from the left edge, each the smaller of a fifth of
        // the width and the height. For a 500 by 80 bar the cell is 80, so the touch lands at x =
        // 280, the middle of the fourth cell (240 to 320), and at y = 40.
        float cell = Math.min(rate.getWidth() / 5f, rate.getHeight());
        rate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell * 3.5f, cell / 2, 0));
        // The rounded rating lives in a private field of the fragment in the container, read by
        // reflection; renaming that field breaks this line.
        assertEquals(4, (int) ReflectionHelpers.getField(menu.getSupportFragmentManager().findFragmentById(R.id.container), "math_round_rate"));
        menu.findViewById(R.id.btn_sendfeedback).performClick();
        // The thank-you toast comes only after the backend answers, so it is polled; the session's
        // feedback flag must then be set.
        assertTrue(waitFor(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(session.isFeedback());
    }

    @Test
    public void callTheReceptionistDialsTheHotel() throws Exception {
        MenuActivityInRoom menu = show(R.id.nav_feedback);
        // performIdentifierAction returns true only when the item is handled, so this also proves
        // the toolbar menu holds the call item.
        assertTrue(((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_call, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The call starts from work posted after the dialog button, so the looper is run before
        // the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+62215550101", call.getDataString());
    }

    @Test
    public void failedBillingRefreshStopsTheSpinnersAndSaysWhy() throws Exception {
        MenuActivityInRoom menu = show(R.id.nav_billing);
        // The first load must finish before the backend is switched to errors, or the failure
        // could hit the initial load instead of the refresh.
        assertTrue(waitFor(() -> text(menu, R.id.tv_totalamount).contains("1.446.500")));
        SwipeRefreshLayout refresh = menu.findViewById(R.id.srl_refresh_detail_billing);
        TestBackend.answerAll(500);
        pull(refresh);
        assertTrue(waitFor(() -> "Request failed, please try again!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, menu.findViewById(R.id.pb_guestbilling).getVisibility());

        // Restarted so the 500 setting is dropped; the empty 200 body that follows cannot be
        // parsed and must be reported as a connection problem instead.
        TestBackend.restart();
        TestBackend.answerAll(200); // an empty reply, which cannot be read
        pull(refresh);
        assertTrue(waitFor(() -> "Check your internet connection!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, menu.findViewById(R.id.pb_guestbilling).getVisibility());
    }

    @Test
    public void callWithoutTheGrantAsksForIt() throws Exception {
        for (int item : new int[]{R.id.nav_feedback, R.id.nav_billing}) {
            MenuActivityInRoom menu = show(item);
            // Denied only after the screen is shown, so the request checked below comes from the
            // call item, not from opening the screen.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
            assertTrue(((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_call, 0));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
            // Granted again so the next pass opens its screen as the other tests do.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
    }

    /** Opens the menu and picks a drawer item. */
    private static MenuActivityInRoom show(int item) {
        // setup() runs create, start and resume, so the drawer exists before an item is picked.
        MenuActivityInRoom menu = Robolectric.buildActivity(MenuActivityInRoom.class).setup().get();
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the fragment transaction the drawer item posts, so callers can read the screen's
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private static RecyclerView services(MenuActivityInRoom menu) throws Exception {
        RecyclerView grid = menu.findViewById(R.id.rv_list_services);
        // Five tiles are expected from the backend; getChildCount counts only laid-out rows, so
        // all of them must fit on screen.
        assertTrue(waitFor(() -> grid.getChildCount() == 5));
        return grid;
    }

    /** Taps "Food & Beverage" in the service grid; returns the screen it starts. */
    private static Intent openFnb() throws Exception {
        MenuActivityInRoom menu = show(R.id.nav_services);
        services(menu).getChildAt(1).performClick();
        // peek leaves the intent in place for the get below; the wait covers a start that happens
        // only after a backend reply.
        assertTrue(waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null));
        return shadowOf(menu).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
