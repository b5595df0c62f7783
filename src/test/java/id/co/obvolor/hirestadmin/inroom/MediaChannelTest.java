/*
 * Opens the media channel screen for one media kind, set through an intent extra, and waits for
 * its list to fill from the restarted test backend under the in-room session. Most tests then
 * filter the list through the search box and tap a row. Each tap is checked by the intent the
 * screen starts: an audio view intent for songs, or the video player with a url extra for videos
 * and TV. The last test builds the video player directly and turns it to landscape.
 */
package id.co.obvolor.hirestadmin.inroom;

import static id.co.obvolor.hirestadmin.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.TestBackend;
import id.co.obvolor.hirestadmin.activity.Activity_detailvideo;
import id.co.obvolor.hirestadmin.activity.Activity_mediachannelInRoom;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The three media lists of the in-room menu, filled from the seed of the backend replacement for
 * the device of room 101 of "hirestnew".
 */
@RunWith(RobolectricTestRunner.class)
public class MediaChannelTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
        TestBackend.inRoomSession();
    }

    @Test
    public void songsNarrowByTitleAndPlayInAnAudioPlayer() throws Exception {
        Activity activity = start("songs");
        RecyclerView list = activity.findViewById(R.id.rv_list_song);
        // titles reads only laid-out rows, so this waits until the reply has arrived and all three
        // rows are shown.
        assertTrue(waitFor(() -> titles(list).size() == 3));
        assertEquals("[Bengawan Solo, Rayuan Pulau Kelapa, Halo Halo Bandung]", titles(list).toString());

        ((EditText) activity.findViewById(R.id.et_search_song)).setText("BANDUNG");
        // The upper-case query still finds its song, so the filter ignores case; the list must
        // shrink to one row before the tap.
        assertTrue(waitFor(() -> titles(list).size() == 1));
        assertEquals("[Halo Halo Bandung]", titles(list).toString());

        list.getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent, so each test reads it only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.hotelservice.example/media/songs/halo_halo_bandung.mp3", intent.getDataString());
        // Data and MIME type are both set on the one intent, as these assertions expect.
        assertEquals("audio/*", intent.getType());
    }

    @Test
    public void videosNarrowByTitleAndOpenThePlayer() throws Exception {
        Activity activity = start("videos");
        RecyclerView list = activity.findViewById(R.id.rv_list_video);
        assertTrue(waitFor(() -> titles(list).size() == 2));
        assertEquals("[Welcome to HiRest, Jakarta City Tour]", titles(list).toString());

        ((EditText) activity.findViewById(R.id.et_search_video)).setText("city");
        assertTrue(waitFor(() -> titles(list).size() == 1));
        list.getChildAt(0).performClick();
        assertPlayerOpened(activity, "media/videos/jakarta_tour.mp4");
    }

    @Test
    public void tvStreamingListsTheTvChannels() throws Exception {
        Activity activity = start("tvstreaming");
        // TV streaming reuses the video list's view ids.
        RecyclerView list = activity.findViewById(R.id.rv_list_video);
        assertTrue(waitFor(() -> titles(list).size() == 2));
        assertEquals("[News Channel, Sports Channel]", titles(list).toString());

        // The second row is tapped, so the url must be the second channel's.
        list.getChildAt(1).performClick();
        assertPlayerOpened(activity, "media/tv/sports.m3u8");
    }

    @Test
    public void playerGoesFullScreenInLandscape() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_detailvideo.class)
                .putExtra("url_video", "media/videos/jakarta_tour.mp4");
        Activity player = Robolectric.buildActivity(Activity_detailvideo.class, intent).setup().get();
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric delivers no rotation here, so the callback is called by hand with a
        // landscape copy of the current configuration.
        player.onConfigurationChanged(landscape); // as the device reports the turn
        // Only the fullscreen bit is checked; other window flags may be set as well.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    private static Activity start(String media) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_mediachannelInRoom.class);
        intent.putExtra("posisi_mediachannel", media);
        // The extra chooses which of the three media kinds the single activity shows.
        return Robolectric.buildActivity(Activity_mediachannelInRoom.class, intent).setup().get();
    }

    /**
     * Reads only children attached to the RecyclerView, not the adapter's full data; a row without
     * tv_title throws.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    private static void assertPlayerOpened(Activity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_detailvideo.class.getName(), intent.getComponent().getClassName());
        // The url extra is compared exactly as given, a relative path for videos and TV.
        assertEquals(url, intent.getStringExtra("url_video"));
    }
}
