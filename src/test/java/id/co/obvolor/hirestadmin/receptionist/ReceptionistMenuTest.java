/*
 * Drives every drawer screen of the receptionist menu with Robolectric against the restarted test
 * backend, using a session filled in as a login would leave it. setUp builds one menu controller
 * per test. show picks a drawer item and returns a view from the screen it shows, and choose opens
 * a row's popup menu from its status view to pick an action. Rows are found by guest name among
 * the laid-out children. Results are checked on screen, in toasts and dialogs, and by reading the
 * backend through the same API the app uses. Confirming some actions recreates the menu activity,
 * so confirmAndReload waits for the new instance before lists are read again.
 */
package id.co.obvolor.hirestadmin.receptionist;

import static id.co.obvolor.hirestadmin.TestBackend.pull;
import static id.co.obvolor.hirestadmin.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.TestBackend;
import id.co.obvolor.hirestadmin.activity.Activity_addCheckIn;
import id.co.obvolor.hirestadmin.activity.Activity_detailbilling;
import id.co.obvolor.hirestadmin.activity.Activity_receptionistbookingedit;
import id.co.obvolor.hirestadmin.activity.BaseMainActivity;
import id.co.obvolor.hirestadmin.activity.MenuActivityReceptionist;
import id.co.obvolor.hirestadmin.model.ListCheckInorOut.model_dataListCheckInorOutHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.session.SessionManager;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each drawer screen of the receptionist menu, driven against the backend replacement with the
 * session the login leaves for the seed's receptionist of "hirestnew". The screen is tall enough
 * for every row of the seed's lists to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ReceptionistMenuTest {

    /**
     * The application's own session manager, so what the screens write is seen here.
     */
    private SessionManager session;
    /**
     * Used to read expected values from the backend and to change data behind the screen's back.
     */
    private ApiServiceEndPoint api;
    /**
     * A controller rather than an activity, because after a recreate get() returns the new
     * instance.
     */
    private ActivityController<MenuActivityReceptionist> menu;

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
        session = ((HiRestApplication) RuntimeEnvironment.getApplication()).getSessionManager();
        session.setLogin(true);
        session.setUserId("1");
        session.setUserName("recep");
        session.setPassword("recep123");
        session.setNicknameHotel("hirestnew");
        session.setUserProfilId("2");
        api = ApiUtils.apiServiceEndPoint();
        // Built after the session is filled, so the menu starts logged in and opens on the
        // dashboard.
        menu = Robolectric.buildActivity(MenuActivityReceptionist.class).setup();
    }

    @Test
    public void dashboardShowsTotalsAndChart() throws Exception {
        // Year and month from the device clock; the expected chart values below are read for
        // these.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Hana ordered laundry twice more in her stay, so her month tops this month's Main Course (2)
        for (int i = 0; i < 2; i++)
            api.sendLaundryService("hirestnew", "7", "1", TestBackend.day(-39) + " 10:00:00", "1", "1", "").blockingFirst();
        // The two laundry orders are 39 days back, which always falls in an earlier month than
        // today's, so this month's top transaction must still be the one counting 2.
        show(R.id.nav_dashboard, R.id.tv_total_transaction);
        // Expected totals are read from the API rather than hard-coded, so they follow the seed
        // and the orders added above.
        String guests = api.getChartGuestHotel("hirestnew").blockingFirst().body().getData().stream()
                .filter(r -> r.getYears().equals(year)).findFirst().get().getTotal_guest();
        // Calendar.MONTH is zero-based, so index 0 of the revenue list is January.
        String sales = api.getChartRevenueHotel("hirestnew", year).blockingFirst().body().getData().get(month).getRevenue();
        // Polled until the transaction total is filled, taken as the sign that the dashboard has
        // loaded.
        assertTrue(waitFor(() -> text(find(R.id.tv_total_transaction)).endsWith("Transaction")));
        assertEquals("Dashboard", title());
        // Runs of whitespace are collapsed to single spaces before comparing.
        assertEquals("Total " + guests + " Guest(s) this year", text(find(R.id.tv_total_guest)).replaceAll("\\s+", " "));
        assertEquals("Total " + rupiah(Long.parseLong(sales)) + " this month", text(find(R.id.tv_total_sales)));
        assertTrue(find(R.id.chart_dashboard).isShown());
        assertEquals("Main Course Transaction", text(find(R.id.tv_name_transaction)));
        assertEquals("2 Transaction", text(find(R.id.tv_total_transaction)));
    }

    @Test
    public void failedListRefreshStopsTheSpinnersAndSaysWhy() throws Exception {
        // All three lists run in the same menu; refreshFails leaves the backend restarted, so each
        // call starts from working answers.
        refreshFails(R.id.nav_history, R.id.rv_list_history, R.id.srl_refresh_list_history, R.id.pb_list_history, "Fitri Handayani");
        refreshFails(R.id.nav_checkout, R.id.rv_list_checkout, R.id.srl_refresh_list_checkout, R.id.pb_list_checkout, "Gilang Ramadhan");
        refreshFails(R.id.nav_reservation, R.id.rv_list_reservation, R.id.srl_refresh_list_reservation, R.id.pb_list_reservation, "Budi Santoso");
    }

    /**
     * Shows the list, then pulls it to refresh from a backend that answers 500, and from one whose
     * empty 200 cannot be read: each time the spinners stop and the user is told; the emptied list
     * shows no row.
     */
    private void refreshFails(int item, int id, int refresh, int progress, String name) throws Exception {
        RecyclerView list = show(item, id);
        // The row must show before the failure, so its disappearance proves the refresh emptied
        // the list.
        await(list, name);
        TestBackend.answerAll(500);
        pull(find(refresh));
        assertTrue(waitFor(() -> "Request failed, please try again!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(((SwipeRefreshLayout) find(refresh)).isRefreshing());
        assertEquals(View.GONE, find(progress).getVisibility());
        // A 500 must empty the list as well as stop the indicators.
        assertTrue(waitFor(() -> row(list, name) == null));

        // Restarting drops the 500 setting before the empty 200 is set.
        TestBackend.restart();
        TestBackend.answerAll(200);
        pull(find(refresh));
        assertTrue(waitFor(() -> "Check your internet connection!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(((SwipeRefreshLayout) find(refresh)).isRefreshing());
        assertEquals(View.GONE, find(progress).getVisibility());
        // Leaves the backend answering normally for the next call.
        TestBackend.restart();
    }

    @Test
    public void reservationShowsDetailAndReloadsAfterEdit() throws Exception {
        RecyclerView list = show(R.id.nav_reservation, R.id.rv_list_reservation);
        View budi = await(list, "Budi Santoso");
        choose(budi, R.id.menu_viewdetail);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Budi Santoso", text(detail.findViewById(R.id.tv_guestname)));
        assertEquals("2 night(s)", text(detail.findViewById(R.id.tv_duration)));

        // The edit screen is started from the activity (code 2); its result must reach the list.
        choose(budi, R.id.menu_edit);
        // Consumes the intent started for a result; receiveResult below is matched against it.
        IntentForResult edit = shadowOf(menu.get()).getNextStartedActivityForResult();
        assertEquals(Activity_receptionistbookingedit.class.getName(), edit.intent.getComponent().getClassName());
        // Changed through the API so the reload after the result shows up as a new status.
        api.canceledItemReservation("hirestnew", "1", "5").blockingFirst(); // a change saved meanwhile
        // Delivered with the extra value the edit screen is expected to return; the row must then
        // show the cancellation.
        shadowOf(menu.get()).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("resultedit", "bookingedit"));
        assertTrue(waitFor(() -> status(row(list, "Budi Santoso")).equals("Cancel")));
    }

    @Test
    public void cancelKeepsReservationScreen() throws Exception {
        choose(await(show(R.id.nav_reservation, R.id.rv_list_reservation), "Budi Santoso"), R.id.menu_cancel);
        // Confirming recreates the menu, so the status is read from the new instance's list.
        RecyclerView list = confirmAndReload(R.id.rv_list_reservation);
        assertEquals("Cancel", status(await(list, "Budi Santoso")));
        // The recreated menu must come back to the reservation screen, not to the dashboard it
        // opens on.
        assertEquals("Reservation", title());
    }

    @Test
    public void reservationsCheckedInThroughDialog() throws Exception {
        RecyclerView list = show(R.id.nav_reservation, R.id.rv_list_reservation);
        Dialog dialog = checkInDialog(await(list, "Budi Santoso"));
        ((Spinner) dialog.findViewById(R.id.spn_paymentstatus)).setSelection(1);
        // Opens the user picker; its first entry is chosen, and the label it leaves on the button
        // is kept for the check below.
        dialog.findViewById(R.id.btn_user).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Lets the choice reach the button text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String user = text(dialog.findViewById(R.id.btn_user));
        dialog.findViewById(R.id.btn_tocheckin).performClick();

        assertTrue(waitFor(() -> "Budi Santoso successfully checked in".equals(ShadowToast.getTextOfLatestToast())));
        // The list of stays with status "2" is expected to hold the checked-in guest, with the
        // payment picked above and the first room offered.
        model_dataListCheckInorOutHotel stay = stay("2", "Budi Santoso");
        assertEquals("Paid", stay.getGueststatus());
        assertEquals("101", stay.getRoom_number());

        // the next booking's dialog starts with no user: the stay gets none, so that user stays free over it
        checkInDialog(await(list, "Citra Lestari")).findViewById(R.id.btn_tocheckin).performClick();
        assertTrue(waitFor(() -> "Citra Lestari successfully checked in".equals(ShadowToast.getTextOfLatestToast())));
        // showedToast searches every toast, not only the latest, since the success toast came
        // after this one.
        assertTrue(ShadowToast.showedToast("Checkin guest without user!"));
        // Asks for the users free in a period five to six days ahead; the picked user must be
        // among them.
        assertTrue(api.getListUserHotel("hirestnew", TestBackend.day(5) + " 14:00:00", TestBackend.day(6) + " 12:00:00")
                .blockingFirst().body().getData().stream().anyMatch(u -> u.getUsername().equals(user)));
    }

    @Test
    public void checkInDialogOffersRoomsOfBookedTypeOnChosenFloor() throws Exception {
        RecyclerView list = show(R.id.nav_reservation, R.id.rv_list_reservation);
        Dialog dialog = checkInDialog(await(list, "Budi Santoso"));
        ((Spinner) dialog.findViewById(R.id.spn_roomnumber)).setSelection(1); // 102, the second Standard room of floor 1
        // Idled so the room pick is handled before the floor changes.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) dialog.findViewById(R.id.spn_floornumber)).setSelection(1); // floor 2 has one Standard room
        // Changing the floor reloads the room list, dropping the room picked before, so the first
        // Standard room of floor 2 is used.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_tocheckin).performClick();
        assertTrue(waitFor(() -> "Budi Santoso successfully checked in".equals(ShadowToast.getTextOfLatestToast())));
        // 203 rather than 102 shows that the floor change replaced the earlier room pick.
        assertEquals("203", stay("2", "Budi Santoso").getRoom_number());

        // a Deluxe booking: floor 1 offers only its Deluxe room
        checkInDialog(await(list, "Citra Lestari")).findViewById(R.id.btn_tocheckin).performClick();
        assertTrue(waitFor(() -> "Citra Lestari successfully checked in".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("103", stay("2", "Citra Lestari").getRoom_number());
    }

    @Test
    public void rowActionsReportFailedRequests() throws Exception {
        RecyclerView list = show(R.id.nav_reservation, R.id.rv_list_reservation);
        Dialog dialog = checkInDialog(await(list, "Budi Santoso"));
        // From here the backend fails, so each of the three actions below must end with the
        // failure toast and its progress dialog closed.
        TestBackend.answerAll(500);
        dialog.findViewById(R.id.btn_tocheckin).performClick(); // the check-in itself
        assertRequestFailed();
        choose(row(list, "Budi Santoso"), R.id.menu_checkin); // the room and user lists before the dialog
        assertRequestFailed();
        choose(row(list, "Budi Santoso"), R.id.menu_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRequestFailed();

        // The check-in list has to load from a working backend before failures are switched on
        // again.
        TestBackend.restart(); // then the check-in list's paid and checkout
        list = show(R.id.nav_checkin, R.id.rv_list_checkin);
        View eko = await(list, "Eko Prasetyo"), fitri = await(list, "Fitri Handayani");
        TestBackend.answerAll(500);
        choose(eko, R.id.menu_paid);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRequestFailed();
        choose(fitri, R.id.menu_checkout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRequestFailed();
    }

    /** The failed request closed its progress dialog and said so; the toasts are cleared for the next step. */
    private static void assertRequestFailed() throws Exception {
        // The toast is polled; by then the progress dialog must be closed.
        assertTrue(waitFor(() -> "Request failed, please try again!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cleared so the next poll cannot match this step's toast.
        ShadowToast.reset();
    }

    /** Picks Check In from the row's menu and returns the check-in dialog it opens once rooms and users are loaded. */
    private static Dialog checkInDialog(View row) throws Exception {
        // Remembered so the wait below accepts only a dialog opened after this pick.
        Dialog before = ShadowDialog.getLatestDialog();
        choose(row, R.id.menu_checkin);
        // The newest dialog must also hold the check-in button, since a progress dialog may be the
        // newest for a while.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_tocheckin) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkInListMarksPaidAndChecksOut() throws Exception {
        RecyclerView list = show(R.id.nav_checkin, R.id.rv_list_checkin);
        assertEquals("Unpaid", status(await(list, "Eko Prasetyo")));
        assertEquals("Check-in", title());
        choose(row(list, "Eko Prasetyo"), R.id.menu_paid);
        // Each confirmation recreates the menu, so the list is looked up again from the new
        // instance.
        list = confirmAndReload(R.id.rv_list_checkin);
        assertEquals("Paid", status(await(list, "Eko Prasetyo")));

        choose(await(list, "Fitri Handayani"), R.id.menu_checkout);
        list = confirmAndReload(R.id.rv_list_checkin);
        await(list, "Eko Prasetyo");
        // Read from the list of status "4", which is expected to hold checked-out stays.
        assertEquals("Check Out", stay("4", "Fitri Handayani").getGueststatus());
    }

    @Test
    public void addCheckInButtonOpensFormAndReloadsOnResult() throws Exception {
        RecyclerView list = show(R.id.nav_checkin, R.id.rv_list_checkin);
        await(list, "Eko Prasetyo");
        find(R.id.btn_addcheckin).performClick();
        // The add button starts the form for a result on the menu activity.
        IntentForResult form = shadowOf(menu.get()).getNextStartedActivityForResult();
        assertEquals(Activity_addCheckIn.class.getName(), form.intent.getComponent().getClassName());
        // A payment saved meanwhile, so the reload after the result shows in the row's status.
        api.paidCheckInHotel("hirestnew", "4", "3").blockingFirst(); // a change saved meanwhile
        shadowOf(menu.get()).receiveResult(form.intent, Activity.RESULT_OK, new Intent().putExtra("resultcheckin", "checkinadd"));
        assertTrue(waitFor(() -> status(row(list, "Eko Prasetyo")).equals("Paid")));
    }

    @Test
    public void checkOutListShowsDetail() throws Exception {
        choose(await(show(R.id.nav_checkout, R.id.rv_list_checkout), "Gilang Ramadhan"), R.id.menu_viewdetail);
        assertEquals("Check-out", title());
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Gilang Ramadhan", text(detail.findViewById(R.id.tv_guestname)));
        assertEquals("103", text(detail.findViewById(R.id.tv_roomnumber)));
        assertEquals("Check Out", text(detail.findViewById(R.id.tv_gueststatus)));
    }

    @Test
    public void historyListShowsDetail() throws Exception {
        choose(await(show(R.id.nav_history, R.id.rv_list_history), "Fitri Handayani"), R.id.menu_viewdetail);
        assertEquals("History", title());
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Fitri Handayani", text(detail.findViewById(R.id.tv_guestname)));
        assertEquals("201", text(detail.findViewById(R.id.tv_roomnumber)));
        assertEquals("New Order", text(detail.findViewById(R.id.tv_servicestatus)));
    }

    @Test
    public void billingListOpensGuestBill() throws Exception {
        // The row total is before tax: 1,200,000 + 90,000 + 25,000 = 1,315,000.
        View eko = await(show(R.id.nav_billing, R.id.rv_list_billing), "Eko Prasetyo");
        assertEquals("Billing", title());
        // three nights at 400000, two orders at 45000 and one at 25000
        assertEquals("Total : " + rupiah(1315000), text(eko.findViewById(R.id.tv_amount)));
        choose(eko, R.id.menu_viewdetail);
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        // The detail screen gets the guest id as an extra; the same intent starts it below.
        assertEquals("4", intent.getStringExtra("id_guest"));

        Activity bill = Robolectric.buildActivity(Activity_detailbilling.class, intent).setup().get();
        TextView total = bill.findViewById(R.id.tv_totalamount);
        assertTrue(waitFor(() -> total.length() > 0));
        assertEquals("Eko Prasetyo", text(bill.findViewById(R.id.tv_nameguest)));
        // 1,315,000 plus 10 % is 1,446,500.
        assertEquals(rupiah(1446500), text(total)); // plus 10 % tax
        RecyclerView items = bill.findViewById(R.id.rv_itembilling);
        assertTrue(waitFor(() -> items.getChildCount() > 0));
        // The first bill line is the room: 3 nights × 400,000 = 1,200,000.
        assertEquals(rupiah(1200000), text(items.getChildAt(0).findViewById(R.id.tv_amount)));
    }

    @Test
    public void failedBillLoadsStopLoadingAndSaySo() throws Exception {
        // Waits for the dashboard to finish so its own dialogs and toasts are not mistaken for the
        // bill's.
        assertTrue(waitFor(() -> text(find(R.id.tv_total_transaction)).endsWith("Transaction"))); // the dashboard is done
        // An unknown guest gets a reply with body code 404, which must fail the same way as a
        // server error.
        assertBillLoadsFail("99"); // no such guest: body code 404
        TestBackend.answerAll(500);
        assertBillLoadsFail("4");
    }

    /** Opens the guest's bill, then swipes to load it again; both loads must fail and stop their indicator. */
    private static void assertBillLoadsFail(String guest) throws Exception {
        Activity_detailbilling bill = Robolectric.buildActivity(Activity_detailbilling.class, new Intent().putExtra("id_guest", guest)).setup().get();
        // The loading dialog shown on create; it must close when the load fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !loading.isShowing()));
        assertEquals("Request failed, please try again!", ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout refresh = bill.findViewById(R.id.srl_refresh_detail_billing);
        refresh.setRefreshing(true); // as a swipe does before it loads again
        // Called directly in place of a swipe gesture; this second load must stop both the swipe
        // spinner and the loading dialog.
        bill.getDetailBilling();
        assertTrue(waitFor(() -> !refresh.isRefreshing() && !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void logOutClearsSessionAndOpensLogin() throws Exception {
        show(R.id.nav_logout, R.id.container);
        // Logging out finishes the menu.
        assertTrue(waitFor(() -> menu.get().isFinishing()));
        Intent next = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(BaseMainActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masked so that both flags must be set while any others are ignored.
        assertEquals(flags, next.getFlags() & flags);
        assertFalse(session.isLogin());
        // The hotel nickname must be cleared to an empty string.
        assertEquals("", session.getNicknameHotel());
    }

    /** Picks the drawer item and returns the view of that id on the screen it shows. */
    private <T extends View> T show(int item, int id) {
        ((NavigationView) find(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idled so the item's fragment is in place before the view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the shown screen has no view with that id.
        return find(id);
    }

    private <T extends View> T find(int id) {
        // Always asks the controller's current instance, which changes after a recreate.
        return menu.get().findViewById(id);
    }

    private String title() {
        return ((Toolbar) find(R.id.toolbar)).getTitle().toString();
    }

    /** Says yes to the confirmation; the adapter then recreates the menu, which must keep its screen. */
    private RecyclerView confirmAndReload(int list) throws Exception {
        MenuActivityReceptionist old = menu.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done once the controller holds a new activity and that new screen has the list.
        assertTrue(waitFor(() -> menu.get() != old && find(list) != null));
        return find(list);
    }

    /** Taps the row's status and picks the item from the popup menu it opens. */
    private static void choose(View row, int item) {
        // Tapping the status view opens the popup menu; its list items are MenuItem objects.
        row.findViewById(R.id.tv_gueststatus).performClick();
        // The app's most recent popup window holds the menu as a ListView.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == item) {
                items.performItemClick(null, i, i);
                // Lets the chosen action's posted work run before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when the popup lacks the item.
        fail("no such menu item");
    }

    private static View await(RecyclerView list, String name) throws Exception {
        assertTrue(name, waitFor(() -> row(list, name) != null));
        return row(list, name);
    }

    /** The shown row of this guest, or null. */
    private static View row(RecyclerView list, String name) {
        // Only rows attached to the RecyclerView are searched, which is why the class asks for a
        // tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i).findViewById(R.id.tv_nama)).equals(name))
                return list.getChildAt(i);
        }
        return null;
    }

    private static String status(View row) {
        return text(row.findViewById(R.id.tv_gueststatus));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String rupiah(long amount) {
        // The same Indonesian-locale currency format the screens are compared with.
        return NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(amount);
    }

    private model_dataListCheckInorOutHotel stay(String status, String name) {
        // The first stay with this exact full name in the list for that status; get() throws
        // NoSuchElementException if there is none.
        return api.getListCheckInorOutHotel("hirestnew", status).blockingFirst().body().getData().stream()
                .filter(r -> r.getGuest_fullname().equals(name)).findFirst().get();
    }
}
