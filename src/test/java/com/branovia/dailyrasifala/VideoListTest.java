/*
 * Tests that the videos and live TV lists load their titles from the served JSON and that tapping
 * the first item plays it. Also checks that a list body that is not JSON leaves the list empty.
 */
package com.branovia.dailyrasifala;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.branovia.dailyrasifala.activity.OdiaVideoActivity;
import com.odiavideosandsongs.videossongs.R;

import org.junit.Test;

public class VideoListTest extends AppTest {
    // Opens a list from a home screen button
    static ListView openList(int button) throws Exception {
        LiveActivity live = launch();
        // Waits for the status answer to show the videos button before clicking a button.
        await(() -> live.videosButton.getVisibility() == View.VISIBLE);
        live.findViewById(button).performClick();
        OdiaVideoActivity screen = follow(live);
        return screen.findViewById(R.id.list);
    }

    // Checks the list's first title and that a tap plays that item
    static void assertPlays(ListView list, String title, String url) throws Exception {
        await(() -> list.getCount() > 0);
        assertEquals(title, list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        // The list's context is the screen that owns it, and that screen's started intents are
        // checked.
        assertOpens((OdiaVideoActivity) list.getContext(), url);
    }

    @Test
    public void videosListPlaysAVideo() throws Exception {
        assertPlays(openList(R.id.videos), "Jagannatha Bhajan", "http://content-server.example/odiamusics/videos/bhajan.mp4");
    }

    @Test
    public void liveTvListPlaysAChannel() throws Exception {
        assertPlays(openList(R.id.livetv), "Odia News Live", "http://content-server.example/tvonline/streams/news.m3u8");
    }

    @Test
    public void anUnreadableListStaysEmpty() throws Exception {
        write("odiamusics/odiavideo.json", "not json");
        ListView list = openList(R.id.videos);
        // An empty list gives nothing to wait on, so the test waits the fixed second before
        // counting the rows.
        await(null);
        assertEquals(0, list.getCount());
    }
}
