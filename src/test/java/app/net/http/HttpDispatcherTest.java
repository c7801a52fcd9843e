/*
 * Drives HttpDispatcher against a local MockWebServer. The same dispatcher singleton sends a text
 * GET through enqueue, a file download through execute and a failing GET through send, and each
 * answer lands in a Result callback. Callbacks are delivered on the main looper, so await keeps
 * idling that looper until the callback fires or 15 seconds pass. tearDown releases the dispatcher
 * before the server shuts down.
 */
package app.net.http;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** GET requests and file downloads through HttpDispatcher, answered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpDispatcherTest {
    private MockWebServer server;

    /**
     * success stays null until onResponse runs, and that null is the signal await polls on.
     */
    private static class Result extends HttpRequest.DataCallback {
        Boolean success;
        String data;
        boolean onMainThread;

        @Override
        public void onResponse(boolean success, String data) {
            this.success = success;
            this.data = data;
            // Recorded at callback time so the test can check that results are handed to the main
            // thread.
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        HttpDispatcher.getInstance().release();
        server.shutdown();
    }

    private static void await(Result result) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // Idling the main looper runs the posted callback, and the sleep gives the network threads
        // time to work. If the deadline passes the loop just returns, and assertTrue on a
        // still-null success then fails when the Boolean is unboxed.
        while (result.success == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void getAndDownload() throws Exception {
        server.enqueue(new MockResponse().setBody("[\"ab\",[\"abc\",\"abd\"]]")
                .setHeader("Content-Type", "application/json; charset=utf-8"));
        Result text = new Result();
        HttpDispatcher.getInstance().enqueue(new HttpRequest.RequestBuilder()
                .url(server.url("/su?wd=ab").toString()).tag("search").cache(false).callback(text).build());
        await(text);
        assertTrue(text.success);
        assertTrue(text.onMainThread);
        assertEquals("[\"ab\",[\"abc\",\"abd\"]]", text.data);
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/su?wd=ab", request.getPath());

        server.enqueue(new MockResponse().setBody("file body"));
        // The target sits in a dl subfolder of the files dir. On success the callback's data is
        // the file's absolute path rather than the response body.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/sync_cache.db");
        // The setter-style builder is used here as an alternative to the fluent calls above.
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.setUrl(server.url("/file").toString());
        builder.setTargetFile(target);
        Result download = new Result();
        builder.setCallback(download);
        HttpDispatcher.getInstance().execute(builder.build());
        await(download);
        assertTrue(download.success);
        assertEquals(target.getAbsolutePath(), download.data);
        assertEquals("file body", new String(Files.readAllBytes(target.toPath()), "UTF-8"));

        // A 404 reaches the callback with success false.
        server.enqueue(new MockResponse().setResponseCode(404));
        Result missing = new Result();
        HttpDispatcher.getInstance().send(new HttpRequest.RequestBuilder()
                .url(server.url("/none").toString()).callback(missing).build());
        await(missing);
        assertFalse(missing.success);
    }
}
