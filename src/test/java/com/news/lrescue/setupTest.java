/*
 * Robolectric tests for the setup activity: which layout it picks by display height, the download
 * button, and the mode options. Each test starts with the zip deleted by noFile, so the download
 * screen is shown unless a test creates the file itself. start builds a fresh, resumed activity
 * for each check. download clicks the button, then checks the file, the toast, the restarted setup
 * and that the old activity is finishing.
 */
package com.news.lrescue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class setupTest {
    /**
     * A relative path, so it resolves against the test's working directory.
     */
    private final File zip = new File("sdcard/lrescuelivewallpaper/lrescue.zip");

    @Before
    public void noFile() {
        zip.delete();
    }

    private setup start() {
        return Robolectric.buildActivity(setup.class).setup().get();
    }

    // The download layout, told apart by its button's text size, follows the display height.
    @Test
    public void downloadLayoutFollowsHeight() {
        String[] heights = {"h320dp", "h800dp", "h720dp"};
        float[] sizes = {16, 28, 20};
        for (int i = 0; i < heights.length; i++) {
            // The width stays at 480dp and only the height changes, so h800dp is expected to give
            // a 28 text size.
            RuntimeEnvironment.setQualifiers("w480dp-" + heights[i]);
            Button down = start().findViewById(R.id.down);
            assertEquals(heights[i], sizes[i], down.getTextSize(), 0);
        }
    }

    // The tap fetches the site through the proxy that the test sets, writes the file,
    // shows the toast and starts setup again; with nothing listening the failure is only logged.
    @Test
    public void downloadWritesFileAndRestarts() throws Exception {
        // Port 0 takes any free port, bound to loopback only, with a backlog of one connection.
        ServerSocket site = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Makes accept fail after ten seconds instead of hanging if no request ever arrives.
        site.setSoTimeout(10000);
        // Sends plain HTTP through this socket as a proxy, so the request line carries the
        // absolute URL that is checked below.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.getLocalPort()));
        StringBuilder request = new StringBuilder();
        Thread answer = new Thread(() -> {
            try (Socket s = site.accept()) {
                InputStream in = s.getInputStream();
                while (request.indexOf("\r\n\r\n") < 0) request.append((char) in.read());
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\nConnection: close\r\n\r\nsite".getBytes());
                out.flush();
            } catch (Exception e) {
                // Only the thread dies here; the test then fails on the empty request check below.
                throw new RuntimeException(e);
            }
        });
        answer.start();
        download();
        // Waits until the request is fully read, so the StringBuilder can be read safely
        // afterwards.
        answer.join();
        assertTrue(request.toString(), request.toString().startsWith("GET http://www.romnation.net"));
        assertTrue(ShadowLog.getLogsForTag("ImageManager").isEmpty());

        // With the socket closed the connection is refused, so the fetch fails and one
        // ImageManager log entry is expected.
        site.close();
        zip.delete();
        download();
        assertEquals(1, ShadowLog.getLogsForTag("ImageManager").size());
    }

    private void download() {
        setup activity = start();
        activity.findViewById(R.id.down).performClick();
        // The same length is expected whether or not the fetch succeeded.
        assertEquals(7840, zip.length());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Roms downloaded"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(setup.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // With the file present the mode chooser sets setup.modo.
    @Test
    public void modeChooserSetsModo() throws Exception {
        zip.getParentFile().mkdirs();
        zip.createNewFile();
        // modo is static and outlives each test, so it is reset before the clicks.
        setup.modo = 0;
        setup activity = start();
        activity.findViewById(R.id.option2).performClick();
        assertEquals(1, setup.modo);
        activity.findViewById(R.id.option1).performClick();
        assertEquals(0, setup.modo);
    }
}
