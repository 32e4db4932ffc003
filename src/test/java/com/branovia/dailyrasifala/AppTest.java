/*
 * Base for the app's Robolectric tests. Before each test it copies the content folder into a
 * temporary folder and serves that copy over local HTTP. It sets proxy properties so the app's
 * plain HTTP requests reach that server. Tests change answers with write before they launch the
 * screen that fetches them. The helpers launch the home screen, run the main looper until a
 * condition holds, start requested screens and check view intents.
 */
package com.branovia.dailyrasifala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Runs the app against the stand-in content server, on a copy of stubs/content that a test may change
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The page that a required status and the update dialog are expected to open.
     */
    static final String STORE = "http://content-server.example/playstore/index.html";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        Path content = Paths.get("stubs/content");
        // Files.walk visits a folder before its contents, so each folder is copied, as an empty
        // one, before its files. REPLACE_EXISTING is needed because the first path, the content
        // folder itself, maps onto the temporary root, which already exists.
        for (Path path : (Iterable<Path>) Files.walk(content)::iterator) {
            Files.copy(path, folder.getRoot().toPath().resolve(content.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        // Port 0 lets the system pick a free port, and the proxy port is then read back from the
        // bound address.
        server = ContentServer.start(0, folder.getRoot().toPath());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Fixes the device's android id, so registration lands under users/phone-1.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "phone-1");
    }

    @After
    public void stopServer() throws InterruptedException {
        await(null); // answers still on their way land first: the app's request queues outlive a test
        server.stop(0);
    }

    /**
     * Overwrites a served file. It must run before the screen that fetches that file is launched.
     */
    void write(String path, String text) throws Exception {
        Files.writeString(folder.getRoot().toPath().resolve(path), text);
    }

    // Runs the main looper until done holds (or, given null, for a second: time for any answer to arrive)
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds. Given null, it stops after 50
        // rounds, about one second, and the assertion below then always passes.
        for (int i = 0; i < 250 && (done == null ? i < 50 : !done.getAsBoolean()); i++) {
            Thread.sleep(20);
            // Answers are posted to the main looper, and their callbacks run only when the test
            // idles it here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done == null || done.getAsBoolean());
    }

    static LiveActivity launch() {
        // setup runs the activity through create, start and resume, so requests made in onCreate
        // are already sent when this returns.
        return Robolectric.buildActivity(LiveActivity.class).setup().get();
    }

    static void assertOpens(Activity from, String url) throws InterruptedException {
        // The view intent may be started by an answer that is still arriving, so wait for it
        // first. getNextStartedActivity then takes it off the queue.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    // Starts the screen that an activity asked for, as Android would
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class of the new screen is read from the started intent. The caller's type T must
        // match it, or the assignment at the call site fails with a cast error.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
