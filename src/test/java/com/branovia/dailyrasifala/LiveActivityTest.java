/*
 * Tests the home screen. The status answer decides whether the live TV and videos buttons and
 * their layouts show, and a required status opens the store page. Launching registers the device
 * in the database. A newer version in the version file brings up an update dialog, but only while
 * a network is available. Tests change served files with write before launch, because the home
 * screen fetches them as it starts.
 */
package com.branovia.dailyrasifala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.branovia.dailyrasifala.activity.OdiaVideoActivity;
import com.branovia.dailyrasifala.activity.TVMainActivity;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LiveActivityTest extends AppTest {
    /**
     * Order: live TV button, videos button, then their two layouts, as a list of four visibilities
     * to compare at once.
     */
    static List<Integer> visibility(LiveActivity live) {
        return Arrays.asList(live.liveTvButton.getVisibility(), live.videosButton.getVisibility(),
                live.liveTvLayout.getVisibility(), live.videosLayout.getVisibility());
    }

    @Test
    public void statusYesShowsEachButtonAndItsScreen() throws Exception {
        LiveActivity live = launch();
        await(() -> visibility(live).equals(Collections.nCopies(4, View.VISIBLE)));
        live.horoscopeButton.performClick();
        // getNextStartedActivity takes each intent off the queue, so every later check sees only
        // the next click's intent.
        assertEquals(RasiphalActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        live.liveTvButton.performClick();
        assertEquals(TVMainActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        live.videosButton.performClick();
        Intent videos = shadowOf(live).getNextStartedActivity();
        assertEquals(OdiaVideoActivity.class.getName(), videos.getComponent().getClassName());
        // The videos screen gets its list address as the live_url extra, which
        // OdiaVideoActivity.listUrl reads.
        assertEquals("http://content-server.example/odiamusics/odiavideo.json", videos.getStringExtra("live_url"));
    }

    @Test
    public void anotherStatusOrAnUnreadableAnswerKeepsThemHidden() throws Exception {
        // Both a status of no and a body that is not JSON must leave all four views gone.
        for (String answer : new String[] {"{\"status\": \"no\", \"useragent\": \"x\"}", "not json"}) {
            write("tvonline/videosandsongs.json", answer);
            LiveActivity live = launch();
            // Nothing turns visible to wait on, so the test waits the fixed second for the answer
            // before checking.
            await(null);
            assertEquals(Collections.nCopies(4, View.GONE), visibility(live));
        }
    }

    @Test
    public void statusRequiredOpensTheStorePage() throws Exception {
        write("tvonline/videosandsongs.json", "{\"status\": \"required\", \"useragent\": \"x\"}");
        assertOpens(launch(), STORE);
    }

    @Test
    public void registersTheDeviceUnderItsAndroidId() {
        launch();
        // Read right after launch without waiting, so the device must already be stored by the
        // time setup returns.
        User user = (User) FirebaseDatabase.getInstance().getReference().child("users").child("phone-1").getValue();
        assertEquals("phone-1", user.androidId);
        assertNotNull(user.instanceId);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogThatOpensItsLink() throws Exception {
        // A versionCode of 2 is expected to be above the app's own, so the dialog appears.
        write("tv_version/version_videos.json", "{\"versionCode\": 2, \"url\": \"" + STORE + "\"}");
        LiveActivity live = launch();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpens(live, STORE);
    }

    @Test
    public void noUpdateDialogWithoutANewerVersionOrANetwork() throws Exception {
        launch();
        // With the default version file, no dialog may appear.
        await(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        write("tv_version/version_videos.json", "{\"versionCode\": 2, \"url\": \"" + STORE + "\"}");
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, ConnectionDetector.isConnected gives false. The second launch
        // must then show no dialog, even though a newer version is served.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        await(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
