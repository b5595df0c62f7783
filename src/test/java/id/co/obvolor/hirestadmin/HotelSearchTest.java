/*
 * Opens the main screen against a freshly seeded backend and reads the hotel rows, each keyed by
 * name with its star count. It then types into the search box, waiting on the main looper after
 * each change for the list to narrow. Last, it presses a row's book button and checks which screen
 * starts and which hotel nickname it receives.
 */
package id.co.obvolor.hirestadmin;

import static id.co.obvolor.hirestadmin.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.activity.Activity_guestbooking;
import id.co.obvolor.hirestadmin.activity.BaseMainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The hotel list beside the login, narrowed by the search box; a row starts the guest booking.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
    }

    @Test
    public void hotelsWithStarsNarrowedByNameOrCityThenBooked() throws Exception {
        Activity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_list_hotel);
        // The rows come from the backend asynchronously, so the looper is run until all three
        // seeded hotels are bound.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        Map<String, Integer> stars = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The star count is read from the rating bar's numStars field by reflection, so the
            // check covers how many stars each row shows.
            stars.put(name(row), ReflectionHelpers.getField(row.findViewById(R.id.srb_ratehotel), "numStars"));
        }
        // A LinkedHashMap keeps insertion order, so this string also checks that the rows appear
        // in this order.
        assertEquals("{HiRest New Hotel=4, HiRest Kemang=5, HiRest Bandung=3}", stars.toString());

        EditText search = main.findViewById(R.id.et_searchhotel);
        // An uppercase city still leaves two rows, so the filter must ignore case and match on
        // city as well as name.
        search.setText("JAKARTA");
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        search.setText("kemang");
        assertTrue(waitFor(() -> list.getChildCount() == 1 && name(list.getChildAt(0)).equals("HiRest Kemang")));
        search.setText("bandung");
        assertTrue(waitFor(() -> list.getChildCount() == 1 && name(list.getChildAt(0)).equals("HiRest Bandung")));

        // After the last filter the only row is HiRest Bandung, so its nickname is the one the
        // booking screen must receive.
        list.getChildAt(0).findViewById(R.id.btn_book_hotel).performClick();
        Intent booking = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_guestbooking.class.getName(), booking.getComponent().getClassName());
        // The nickname travels under the extra key "hirestnew" whatever the hotel, here carrying
        // "hirestbdg".
        assertEquals("hirestbdg", booking.getStringExtra("hirestnew"));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_namehotel)).getText().toString();
    }
}
