/*
 * Sends each in-room service form as the room device and checks the effect by calling the backend
 * API directly. billed counts matching lines of guest 4's billing detail, and requestedAt looks
 * for a new history row at a given request time. Most tests read billed before and after sending,
 * so lines already in the seed do not matter. pickDateTime drives the date and then the time
 * picker and returns the chosen moment in the form the backend stores. Other tests switch the
 * backend to failures, or hold RxJava's io scheduler, to check that refreshes stop and that
 * replies reaching closed screens raise no error; these reset RxJavaPlugins in finally.
 */
package id.co.obvolor.hirestadmin.inroom;

import static id.co.obvolor.hirestadmin.TestBackend.day;
import static id.co.obvolor.hirestadmin.TestBackend.pull;
import static id.co.obvolor.hirestadmin.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.TestBackend;
import id.co.obvolor.hirestadmin.activity.Activity_serviceInRoomaddgoods;
import id.co.obvolor.hirestadmin.activity.Activity_serviceInRoomfnb;
import id.co.obvolor.hirestadmin.activity.Activtiy_serviceInRoom;
import id.co.obvolor.hirestadmin.model.DetailBillingGuestHotel.model_dataDetailBillingHotel;
import id.co.obvolor.hirestadmin.model.ListHistoryGuestHotel.model_dataListHistoryHotel;
import id.co.obvolor.hirestadmin.network.ApiUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-room service forms, sent by the device of room 101 (guest 4 of the seed, in its stay),
 * read back from the backend replacement through the billing detail and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFormsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
        TestBackend.inRoomSession();
    }

    @Test
    public void fnbItemWithQtyAndNoteThenSendNow() throws Exception {
        // Counts are taken before sending: quantity 2 for the dialog order and quantity 1 for the
        // send-now.
        int two = billed("Nasi Goreng", "2"), one = billed("Nasi Goreng", "1");
        Activity fnb = start(Activity_serviceInRoomfnb.class, "posisi_service_fnb", "4");
        RecyclerView list = fnb.findViewById(R.id.rv_list_maincourse);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).findViewById(R.id.tv_tambah).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spn_qty)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.et_note)).setText("not spicy");
        // Spinner index 1 is expected to mean quantity 2, the quantity looked for in the billing
        // line below.
        dialog.findViewById(R.id.btn_senditem).performClick();
        // The dialog must close and the success toast must show; both follow the reply, so they
        // are polled together.
        assertTrue(waitFor(() -> !dialog.isShowing() && "Success send your request food".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(two + 1, billed("Nasi Goreng", "2"));

        // The test expects this button to send, close the screen and add one line at quantity 1.
        fnb.findViewById(R.id.btn_sendnow).performClick();
        assertTrue(waitFor(fnb::isFinishing));
        assertEquals(one + 1, billed("Nasi Goreng", "1"));
    }

    @Test
    public void fnbListsStopRefreshingWhenTheReplyFails() throws Exception {
        // Pairs of list id and swipe layout id, in the order the screens are opened below.
        int[][] ids = {{R.id.rv_list_dessert, R.id.srl_refresh_list_dessert}, {R.id.rv_list_beverage, R.id.srl_refresh_list_beverage},
                {R.id.rv_list_maincourse, R.id.srl_refresh_list_maincourse}, {R.id.rv_list_fruits, R.id.srl_refresh_list_fruits},
                {R.id.rv_list_snacks, R.id.srl_refresh_list_snacks}, {R.id.rv_list_fnb, R.id.srl_refresh_list_fnb}};
        Activity[] screens = new Activity[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // the five categories "2" to "6", then the F&B service's own grid
            screens[i] = i < 5 ? start(Activity_serviceInRoomfnb.class, "posisi_service_fnb", String.valueOf(i + 2))
                    : start(Activtiy_serviceInRoom.class, "posisi_service", "2");
            // Each screen must have rows before the failure, so an empty list afterwards shows
            // that the refresh cleared it.
            RecyclerView list = screens[i].findViewById(ids[i][0]);
            assertTrue(waitFor(() -> list.getChildCount() > 0));
        }
        // All six screens stay alive while the backend fails every request.
        TestBackend.answerAll(500);
        for (int i = 0; i < ids.length; i++) {
            RecyclerView list = screens[i].findViewById(ids[i][0]);
            SwipeRefreshLayout refresh = screens[i].findViewById(ids[i][1]);
            pull(refresh);
            // The index is the assertion message, naming the screen that failed; each refresh
            // produces its own toast, so the latest toast is this screen's.
            assertTrue(String.valueOf(i), waitFor(() -> !refresh.isRefreshing() && list.getChildCount() == 0
                    && "Request failed, please try again!".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void fnbSendNowThenLeavingTheScreen() throws Exception {
        // what a reply reaching a left screen throws on the main looper
        List<Throwable> late = new ArrayList<>();
        // Late errors are collected here rather than thrown, and the assertion below lists them.
        RxJavaPlugins.setErrorHandler(late::add);
        try {
            for (String fnb : new String[] {"2", "3", "4", "5", "6"}) {
                ActivityController<Activity_serviceInRoomfnb> screen = Robolectric.buildActivity(Activity_serviceInRoomfnb.class,
                        new Intent().putExtra("posisi_service_fnb", fnb)).setup();
                screen.get().findViewById(R.id.btn_sendnow).performClick();
                // Destroyed right after the click, before the send's reply can arrive.
                screen.pause().stop().destroy();
            }
            // The condition turns true only after 1.5 seconds, so waitFor must allow at least that
            // long; the pause gives late replies time to land.
            long end = System.currentTimeMillis() + 1500;
            assertTrue(waitFor(() -> System.currentTimeMillis() > end));
            // Compared as text so any collected error appears in the failure message.
            assertEquals("[]", late.toString());
        } finally {
            // Restores the default error handler so later tests are not affected.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void laundry() throws Exception {
        int before = billed("Dry Cleaning", "1");
        Activity laundry = start(Activtiy_serviceInRoom.class, "posisi_service", "1");
        Spinner packages = laundry.findViewById(R.id.spn_laundrypackage);
        // Two packages come from the backend; index 1 is the second, whose price is expected to
        // show 40.000 in local grouping.
        assertTrue(waitFor(() -> packages.getCount() == 2));
        packages.setSelection(1);
        ((EditText) laundry.findViewById(R.id.et_note)).setText("shirts only");
        assertTrue(waitFor(() -> ((TextView) laundry.findViewById(R.id.tv_pricepackage)).getText().toString().contains("40.000")));
        laundry.findViewById(R.id.btn_sendnow).performClick();
        sent(laundry, "Success send your laundry");
        assertEquals(before + 1, billed("Dry Cleaning", "1"));
    }

    @Test
    public void transportationNeedsItsDate() throws Exception {
        Activity transport = start(Activtiy_serviceInRoom.class, "posisi_service", "4");
        Spinner packages = transport.findViewById(R.id.spn_transportationpackage);
        assertTrue(waitFor(() -> packages.getCount() == 2));
        packages.setSelection(1);
        // Lets the spinner's selection callback run before sending.
        shadowOf(Looper.getMainLooper()).idle();
        transport.findViewById(R.id.btn_sendnow).performClick();
        assertTrue(waitFor(() -> "Please fill all your empty field, include select date".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(transport.isFinishing());
        // The refused send must leave no line for the package, so the count is checked as exactly
        // zero rather than as a difference.
        assertEquals(0, billed("City Car Half Day", "1"));

        // Tomorrow at 09:30; the returned string is matched against the history's request date
        // below.
        String when = pickDateTime(transport, R.id.btn_pickupdate, 1, 9, 30);
        transport.findViewById(R.id.btn_sendnow).performClick();
        sent(transport, "Success book your transportation");
        assertEquals(1, billed("City Car Half Day", "1"));
        assertTrue(requestedAt(when));
    }

    @Test
    public void wakeUpCall() throws Exception {
        int before = billed("Wake-up Call", "1");
        Activity wakeUp = start(Activtiy_serviceInRoom.class, "posisi_service", "3");
        wakeUp.findViewById(R.id.btn_sendnow).performClick();
        // Read at once, without waiting, so the missing time is refused before any reply could
        // arrive.
        assertEquals("Please set up your wake up call", ShadowToast.getTextOfLatestToast());

        String when = pickDateTime(wakeUp, R.id.btn_timepicker, 2, 6, 5);
        wakeUp.findViewById(R.id.btn_sendnow).performClick();
        sent(wakeUp, "Success send your wake up call");
        assertEquals(before + 1, billed("Wake-up Call", "1"));
        assertTrue(requestedAt(when));
    }

    @Test
    public void eachAdditionalGoodWithQuantityTwo() throws Exception {
        // Each row holds the form's extra value, the billed item name and the end of its success
        // toast.
        String[][] goods = {{"9", "Extra Bed", "extra bed"}, {"10", "Toiletries Set", "extra toileters"},
                {"11", "Extra Pillow", "extra other"}, {"12", "Extend One Night", "extend room"}};
        for (String[] good : goods) {
            int before = billed(good[1], "2");
            Activity form = start(Activity_serviceInRoomaddgoods.class, "posisi_service_additionalgoods", good[0]);
            // Forms show their price in one of two views; the wait ends when that view has text,
            // meaning the item has loaded.
            assertTrue(good[0], waitFor(() -> ((TextView) first(form, R.id.tv_packageprice, R.id.tv_itemprice)).getText().length() > 0));
            // Quantity is a spinner, a days spinner or a text field depending on the form; index 1
            // and the text "2" both stand for quantity 2.
            View qty = first(form, R.id.spn_quantity, R.id.spn_days, R.id.et_quantity);
            if (qty instanceof Spinner)
                ((Spinner) qty).setSelection(1);
            else
                ((EditText) qty).setText("2");
            form.findViewById(R.id.btn_sendnow).performClick();
            sent(form, "Success send your request " + good[2]);
            assertEquals(good[0], before + 1, billed(good[1], "2"));
        }
    }

    private static Activity start(Class<? extends Activity> host, String extra, String value) {
        // buildActivity sets the class on the bare intent, so only the extra is needed.
        return Robolectric.buildActivity(host, new Intent().putExtra(extra, value)).setup().get();
    }

    /** The first of the ids that the form holds. */
    private static View first(Activity form, int... ids) {
        // Returns the view of the first id present; null if none is present, which makes the
        // caller's next call fail.
        for (int id : ids)
            if (form.findViewById(id) != null)
                return form.findViewById(id);
        return null;
    }

    private static void sent(Activity form, String toast) throws Exception {
        // Success means both the toast and the form closing itself.
        assertTrue(toast, waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing()));
    }

    /** Picks the day in so many days and the time, as the user does; returns it as the backend stores it. */
    private static String pickDateTime(Activity form, int button, int days, int hour, int minute) {
        // The button opens a date picker first; its positive button then leads to the time picker.
        form.findViewById(button).performClick();
        Calendar c = Calendar.getInstance();
        // Adds the days to today, so 1 day on the last day of a month rolls into the next month.
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker appears through work on the main looper, so the looper is idled before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time is zero-padded with zero seconds, so hour 9 and minute 30 give " 09:30:00",
        // appended to day(days).
        return day(days) + String.format(" %02d:%02d:00", hour, minute);
    }

    /** Lines of guest 4's billing detail for that item and quantity. */
    private static int billed(String item, String qty) {
        int n = 0;
        // Blocks for the first reply; only lines whose item and quantity text both match are
        // counted, and an empty list gives zero.
        for (model_dataDetailBillingHotel line : ApiUtils.apiServiceEndPoint().getDetailBillingGuest("hirestnew", "4").blockingFirst().body().getData())
            if (item.equals(line.getItem()) && qty.equals(line.getQty()))
                n++;
        return n;
    }

    private static boolean requestedAt(String date) {
        // A row matches only when it is guest 4's, has this exact request date and has the status
        // "New Order".
        for (model_dataListHistoryHotel row : ApiUtils.apiServiceEndPoint().getListHistoryGuest("hirestnew").blockingFirst().body().getData())
            if ("4".equals(row.getId_guest()) && date.equals(row.getRequest_date()) && "New Order".equals(row.getServicestatus()))
                return true;
        return false;
    }

    @Test
    public void additionalGoodsRefreshOnAFailingServer() throws Exception {
        Activity goods = start(Activtiy_serviceInRoom.class, "posisi_service", "5");
        RecyclerView list = goods.findViewById(R.id.rv_list_addgoods);
        // The list must hold rows, so an empty list after the failure shows that the refresh
        // cleared it.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        TestBackend.answerAll(500);
        SwipeRefreshLayout refresh = goods.findViewById(R.id.srl_refresh_list_addgoods);
        pull(refresh);
        assertTrue(waitFor(() -> "Request failed, please try again!".equals(ShadowToast.getTextOfLatestToast())
                && !refresh.isRefreshing() && list.getChildCount() == 0));
    }

    /**
     * The requests wait on a held io scheduler until both forms are left, then their replies come;
     * an exception in a reply's callback reaches RxJava's error handler.
     */
    @Test
    public void leavingFormsBeforeTheReply() throws Exception {
        // With io work on a TestScheduler, network calls run only when triggerActions is called.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<Activity_serviceInRoomaddgoods> other = Robolectric.buildActivity(Activity_serviceInRoomaddgoods.class,
                    new Intent().putExtra("posisi_service_additionalgoods", "11")).setup();
            // Runs the queued price load so the form can be filled.
            io.triggerActions();
            assertTrue(waitFor(() -> ((TextView) other.get().findViewById(R.id.tv_itemprice)).getText().length() > 0));
            ((EditText) other.get().findViewById(R.id.et_quantity)).setText("1");
            // This send is queued on the held scheduler and does not run yet.
            other.get().findViewById(R.id.btn_sendnow).performClick();
            ActivityController<Activtiy_serviceInRoom> wakeUp = Robolectric.buildActivity(Activtiy_serviceInRoom.class,
                    new Intent().putExtra("posisi_service", "3")).setup();
            // The wake-up form needs a time before its send is accepted.
            pickDateTime(wakeUp.get(), R.id.btn_timepicker, 1, 6, 5);
            wakeUp.get().findViewById(R.id.btn_sendnow).performClick();

            other.pause().stop().destroy();
            wakeUp.pause().stop().destroy();
            // Both screens are destroyed before their queued sends run and reply.
            io.triggerActions();
            // Runs whatever the replies posted to the main looper, where a callback on a dead
            // screen would fail.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // Also brings back the real io scheduler for later tests.
            RxJavaPlugins.reset();
        }
    }
}
