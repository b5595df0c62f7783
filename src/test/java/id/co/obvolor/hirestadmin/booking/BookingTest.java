/*
 * Drives each booking screen through its steps against the backend replacement, restarted from its
 * seed before each test. It then reads the stored reservation or check-in back through the app's
 * own API client and checks duration, amount, room type and status. Helpers fill the first step's
 * guest fields, pick dates through the real date picker dialog, press buttons found by their shown
 * label, and finish the stepper. The second step waits two seconds before sending, so each NEXT is
 * followed by running the main looper two seconds ahead. Failure tests switch the backend to
 * answer 500 partway through and restart it afterwards.
 */
package id.co.obvolor.hirestadmin.booking;

import static id.co.obvolor.hirestadmin.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.TestBackend;
import id.co.obvolor.hirestadmin.activity.Activity_addCheckIn;
import id.co.obvolor.hirestadmin.activity.Activity_guestbooking;
import id.co.obvolor.hirestadmin.activity.Activity_receptionistbooking;
import id.co.obvolor.hirestadmin.activity.Activity_receptionistbookingedit;
import id.co.obvolor.hirestadmin.activity.MenuActivityReceptionist;
import id.co.obvolor.hirestadmin.model.ListCheckInorOut.model_dataListCheckInorOutHotel;
import id.co.obvolor.hirestadmin.model.ListReservationHotel.model_dataListReservationHotel;
import id.co.obvolor.hirestadmin.network.ApiUtils;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The booking, edit, walk-in check-in and guest booking steppers, driven through their screens
 * against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Before
    public void setUp() throws Exception {
        // The nickname is set after the restart, so every screen opened by the test asks the
        // backend for "hirestnew".
        TestBackend.restart();
        ((HiRestApplication) RuntimeEnvironment.getApplication()).getSessionManager().setNicknameHotel("hirestnew");
    }

    @Test
    public void receptionistAddsBookingFromReservationList() throws Exception {
        MenuActivityReceptionist menu = Robolectric.buildActivity(MenuActivityReceptionist.class).setup().get();
        NavigationView nav = menu.findViewById(R.id.nav_view);
        // Calls the navigation listener directly to show the reservation list without opening the
        // drawer.
        menu.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_reservation));
        // The add button exists only once the reservation list has been shown.
        assertTrue(waitFor(() -> menu.findViewById(R.id.btn_addreservation) != null));
        menu.findViewById(R.id.btn_addreservation).performClick();
        // The booking screen is started for a result but not launched by the test runner, so it is
        // built here from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        Activity booking = Robolectric.buildActivity(Activity_receptionistbooking.class, started.intent).setup().get();

        fillGuest(booking, "Rina Wijaya");
        // Check-in twenty days ahead and check-out twenty-two days ahead give the two-night
        // duration asserted below.
        pickDate(booking, R.id.tv_checkin, 20);
        pickDate(booking, R.id.tv_checkout, 22);
        finishSteps(booking, 2);

        // Returning the booking's result to the menu, as the system would, makes the reservation
        // list reload.
        shadowOf(menu).receiveResult(started.intent, shadowOf(booking).getResultCode(), shadowOf(booking).getResultIntent());
        assertTrue(waitFor(() -> find(menu.findViewById(R.id.rv_list_reservation), "Rina Wijaya") != null));
        // Reads the stored row straight from the backend, independent of what the list shows.
        model_dataListReservationHotel row = reservation("hirestnew", "Rina Wijaya");
        assertEquals(2, row.getDuration());
        // 800000 for two nights is twice the 400000 that the one-night walk-in below expects for
        // the same Standard type.
        assertEquals("800000", row.getAmount());
        assertEquals("Standard", row.getRoomtype());
    }

    @Test
    public void receptionistEditsBooking() throws Exception {
        // Guest "1" is the seeded reservation of Budi Santoso, loaded into the fields by the edit
        // screen.
        Intent intent = new Intent().putExtra("id_guest", "1");
        Activity edit = Robolectric.buildActivity(Activity_receptionistbookingedit.class, intent).setup().get();
        Spinner types = edit.findViewById(R.id.spn_roomtype);
        // Two room types must be loaded before the preselected type can be checked.
        assertTrue(waitFor(() -> types.getCount() == 2));
        assertEquals("Budi Santoso", ((TextView) edit.findViewById(R.id.et_fullname)).getText().toString());
        assertEquals("Standard", types.getSelectedItem());

        ((EditText) edit.findViewById(R.id.et_phone)).setText("089999999999");
        // Changing the dates reloads the room types into a new adapter; waiting for the
        // replacement keeps the selection from landing on the old one.
        SpinnerAdapter loaded = types.getAdapter();
        pickDate(edit, R.id.tv_checkout, 5);
        assertTrue(waitFor(() -> types.getAdapter() != loaded));
        // Index 1 of the reloaded types is Deluxe, which the row must then show.
        types.setSelection(1);
        finishSteps(edit, 2);

        model_dataListReservationHotel row = reservation("hirestnew", "Budi Santoso");
        assertEquals("089999999999", row.getGuest_phone());
        assertEquals(3, row.getDuration());
        // 1950000 over the three nights asserted above is 650000 a night.
        assertEquals("1950000", row.getAmount());
        assertEquals("Deluxe", row.getRoomtype());
        // Editing keeps the reservation in the Booking status.
        assertEquals("Booking", row.getGueststatus());
    }

    @Test
    public void walkInCheckInIsListedAsCheckedIn() throws Exception {
        Activity checkIn = Robolectric.buildActivity(Activity_addCheckIn.class).setup().get();
        fillGuest(checkIn, "Sari Dewi");
        pickDate(checkIn, R.id.tv_checkin, 0);
        pickDate(checkIn, R.id.tv_checkout, 1);
        // The account and room spinners fill only after the dates are picked, so both must have
        // entries before choosing.
        assertTrue(waitFor(() -> ((Spinner) checkIn.findViewById(R.id.spn_user)).getCount() > 0
                && ((Spinner) checkIn.findViewById(R.id.spn_roomnumber)).getCount() > 0));
        ((Spinner) checkIn.findViewById(R.id.spn_roomnumber)).setSelection(1);
        ((Spinner) checkIn.findViewById(R.id.spn_paymentstatus)).setSelection(1);
        // The walk-in stepper needs one NEXT before its DONE.
        finishSteps(checkIn, 1);

        // The finished walk-in returns "checkinadd" under "resultcheckin".
        assertEquals("checkinadd", shadowOf(checkIn).getResultIntent().getStringExtra("resultcheckin"));
        List<model_dataListCheckInorOutHotel> rows = ApiUtils.apiServiceEndPoint()
                .getListCheckInorOutHotel("hirestnew", "2").blockingFirst().body().getData();
        // get() throws if no row with that name was stored, failing the test.
        model_dataListCheckInorOutHotel row = rows.stream().filter(r -> r.getGuest_fullname().equals("Sari Dewi")).findFirst().get();
        // Payment choice 1 is stored as Paid; room choice 1 is room 102 on floor 1.
        assertEquals("Paid", row.getGueststatus());
        assertEquals("400000", row.getAmount());
        assertEquals("1", row.getFloor_number());
        assertEquals("102", row.getRoom_number());
    }

    @Test
    public void guestBooksRoomAtChosenHotel() throws Exception {
        // The extra key "hirestnew" carries the chosen hotel's nickname, here the Bandung hotel.
        Intent intent = new Intent().putExtra("hirestnew", "hirestbdg");
        Activity booking = Robolectric.buildActivity(Activity_guestbooking.class, intent).setup().get();
        fillGuest(booking, "Tono Guest");
        pickDate(booking, R.id.tv_checkin, 10);
        pickDate(booking, R.id.tv_checkout, 12);
        finishSteps(booking, 2);

        model_dataListReservationHotel row = reservation("hirestbdg", "Tono Guest");
        assertEquals("Superior", row.getRoomtype());
        // Two nights at the Bandung hotel's Superior type come to 700000.
        assertEquals("700000", row.getAmount());
        // Only the day comes from the picker; the times are fixed at 14:00 for check-in and 12:00
        // for check-out.
        assertTrue(row.getCheckin_date().endsWith(" 14:00:00") && row.getCheckout_date().endsWith(" 12:00:00"));
    }

    @Test
    public void emptyNameStopsEachFirstStep() throws Exception {
        Intent edit = new Intent().putExtra("id_guest", "1");
        // One first step of each of the four steppers, each opened for the same empty-name check.
        Activity[] activities = {
                Robolectric.buildActivity(Activity_receptionistbooking.class).setup().get(),
                Robolectric.buildActivity(Activity_receptionistbookingedit.class, edit).setup().get(),
                Robolectric.buildActivity(Activity_guestbooking.class, new Intent().putExtra("hirestnew", "hirestnew")).setup().get(),
                Robolectric.buildActivity(Activity_addCheckIn.class).setup().get()};
        for (Activity activity : activities) {
            TextView name = activity.findViewById(R.id.et_fullname);
            // The edit screen fills the name from the backend, so the load must finish before
            // clearing or it would overwrite the empty field.
            if (activity instanceof Activity_receptionistbookingedit)
                assertTrue(waitFor(() -> name.length() > 0));
            name.setText("");
            press(activity, "NEXT");
            // The error must be a shown view of the window, not merely present in a hidden step.
            assertTrue(waitFor(() -> find(activity.getWindow().getDecorView(), "Full name is empty!") != null));
            // The name field still shown means the stepper stayed on its first step.
            assertTrue(name.isShown());
        }
    }

    @Test
    public void failedSendIsShownAndLeavesEachSecondStepUsable() throws Exception {
        failedSend(Robolectric.buildActivity(Activity_receptionistbooking.class).setup().get(), "Add reservation for Rina Wijaya failed !");
        // Restarting stops the failing server left by the previous call, so the next screen loads
        // its data from the seed again.
        TestBackend.restart();
        failedSend(Robolectric.buildActivity(Activity_receptionistbookingedit.class, new Intent().putExtra("id_guest", "1")).setup().get(),
                "Update reservation for Budi Santoso failed !");
        TestBackend.restart();
        // The guest stepper's failure message names the guest filled in, as for the receptionist's
        // booking.
        failedSend(Robolectric.buildActivity(Activity_guestbooking.class, new Intent().putExtra("hirestnew", "hirestnew")).setup().get(),
                "Add reservation for Rina Wijaya failed !");
    }

    /**
     * Passes the first step (filled, or loaded for the edit), then sends the second one to a backend
     * that answers 500: the failure shows, and two seconds later the step is usable again.
     */
    private static void failedSend(Activity activity, String failure) throws Exception {
        // The edit screen's fields come from the backend; the other screens are filled by hand.
        TextView name = activity.findViewById(R.id.et_fullname);
        if (activity instanceof Activity_receptionistbookingedit) {
            assertTrue(waitFor(() -> name.length() > 0));
        } else {
            fillGuest(activity, "Rina Wijaya");
            pickDate(activity, R.id.tv_checkin, 20);
            pickDate(activity, R.id.tv_checkout, 22);
        }
        // The room types must be loaded, or the first step cannot pass.
        assertTrue(waitFor(() -> ((Spinner) activity.findViewById(R.id.spn_roomtype)).getCount() > 0));
        press(activity, "NEXT");
        // The first NEXT only moves to the second step, so the backend still answers normally
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only the send from the second step now meets the 500.
        TestBackend.answerAll(500);
        press(activity, "NEXT");
        // Runs past the second step's two-second delay so that the send actually happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> find(activity.getWindow().getDecorView(), failure) != null));
        // Two seconds later the failure message must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(find(activity.getWindow().getDecorView(), failure));
        // A shown NEXT means the second step can be sent again.
        assertTrue(find(activity.getWindow().getDecorView(), "NEXT") != null);
    }

    /** Fills the guest's fields of a first step with a name and two adults. */
    private static void fillGuest(Activity activity, String name) {
        ((EditText) activity.findViewById(R.id.et_fullname)).setText(name);
        ((EditText) activity.findViewById(R.id.et_idcard)).setText("3174019901010001");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("081200000001");
        ((EditText) activity.findViewById(R.id.et_email)).setText("guest@mail.example");
        ((EditText) activity.findViewById(R.id.et_adult)).setText("2");
        ((EditText) activity.findViewById(R.id.et_child)).setText("0");
    }

    /** Opens the date picker of the view and sets the day that lies that many days from today. */
    private static void pickDate(Activity activity, int id, int days) {
        // The click opens a date picker, taken below as the latest dialog shown.
        activity.findViewById(id).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's months count from 0, as the date picker's do, so the fields pass straight
        // through.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the chosen date to the screen's date listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits for the room types, presses NEXT that many times (only the last one sends, after the
     * second steps' two-second delay), then DONE on the last step.
     */
    private static void finishSteps(Activity activity, int nextSteps) throws Exception {
        // The stepper cannot pass its first step before the room types load.
        assertTrue(waitFor(() -> ((Spinner) activity.findViewById(R.id.spn_roomtype)).getCount() > 0));
        for (int step = 0; step < nextSteps; step++) {
            press(activity, "NEXT");
            // Running two seconds ahead covers the second step's delay before it sends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // DONE appears only after the send succeeds and the last step is shown.
        assertTrue(waitFor(() -> find(activity.getWindow().getDecorView(), "DONE") != null));
        press(activity, "DONE");
        // DONE must finish the screen, which also sets its result.
        assertTrue(activity.isFinishing());
    }

    private static void press(Activity activity, String label) {
        // If no shown view has that label, find returns null and the click throws, failing the
        // test.
        find(activity.getWindow().getDecorView(), label).performClick();
    }

    /** The shown view whose text is this one, or null. */
    private static TextView find(View view, String text) {
        // Only shown views count, so the same label on a hidden step is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search goes depth first in child order and returns the first match.
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static model_dataListReservationHotel reservation(String hotel, String name) {
        // blockingFirst waits on the test thread for the reply; get() throws when no row has that
        // name.
        return ApiUtils.apiServiceEndPoint().getListReservation(hotel).blockingFirst().body().getData().stream()
                .filter(r -> r.getGuest_fullname().equals(name)).findFirst().get();
    }
}
