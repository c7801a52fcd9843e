/*
 * Each test adds a download through add(), which sets observer as the listener and waits until a
 * row id or a failed add result arrives. waitFor goes through EngineSupport.waitFor, which idles
 * the main looper and feeds started intents to service.onStartCommand. Results reach the test in
 * volatile fields written by other threads: observed, downloadId, addResult, asked and seen. setUp
 * fills the body from a seeded Random so every run serves the same bytes, and blocks until the
 * first query has bound the service.
 */
package com.transsion.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.campus.activity.download.EngineSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Downloads from a local server through DownloadManager and DownloadService. The test is the host:
 * it hands the service's binder to bindService and passes on the starts and binds the service
 * gets. The service is never destroyed (its onDestroy ends the process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DownloadServiceTest {

    private Application app;
    private DownloadService service;
    private MockWebServer server;
    private File dir;
    /**
     * 64 KiB served for every plain file. Throttled at 4096 bytes per 250 ms, it takes 16 periods,
     * about 4 s.
     */
    private final byte[] body = new byte[64 * 1024];
    /**
     * Bytes per 250 ms period; 0 means no throttling. The dispatcher reads it on the server's
     * thread.
     */
    private volatile int throttle;
    /** Last status the download's observer was told of (after the file is complete). */
    private volatile int observed;
    private volatile int downloadId;
    /**
     * What client.startDownload returned for the last add; add resets it to 0, and a duplicate
     * gives -1.
     */
    private volatile int addResult;
    /**
     * Counts the confirmation prompts the observer answered.
     */
    private volatile int asked;
    /**
     * Every status in arrival order; written from callbacks while the test thread reads it.
     */
    private final List<Integer> seen = new CopyOnWriteArrayList<>();
    /** The app's side of a download: the dialogs say yes. */
    private final DownloadCallbackAdapter observer = new DownloadCallbackAdapter() {
        @Override
        public void onBeanUpdated(DownloadBean bean) {
            downloadId = bean.getId();
            observed = bean.getStatus();
            seen.add(observed);
        }

        @Override
        public void notifyDownloadInfo(DownloadBean bean, ConfirmResultHolder holder) {
            asked++;
            // Always answers yes, so a prompted download goes ahead.
            holder.confirm();
        }

        @Override
        public void handleRequest(DownloadRequest request, DownloadClient client) {
            // Passes the request on to the client and keeps its result for the duplicate check.
            addResult = client.startDownload(request);
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same body, and so the same expected file bytes, in every run.
        new Random(7).nextBytes(body);
        app = RuntimeEnvironment.getApplication();
        // Sets a connected WiFi network and drops the thread manager's singleton, so this test's
        // service is the one it gets.
        EngineSupport.connect(app);
        server = new MockWebServer();
        server.setDispatcher(new FileDispatcher());
        server.start();
        dir = new File(app.getFilesDir(), "downloads");
        dir.mkdirs();
        DownloadManager.init(app, new DownloadConfig(dir.getPath(), 3, 3, false, true));
        service = EngineSupport.bind(app);
        // the first operation binds
        DownloadManager.getInstance().query(new DownloadQuery());
        // Covers both sides of the binding: the manager's service proxy and the service's
        // remoteListener.
        waitFor(() -> DownloadManager.getInstance().service != null && service.remoteListener != null);
    }

    @After
    public void tearDown() throws Exception {
        // Only the server is stopped; the service stays alive.
        server.shutdown();
    }

    @Test
    public void downloadsFileToTargetWithRow() throws Exception {
        int id = add("/file.zip", "file.zip");
        waitFor(() -> observed == 200);
        // The file on disk must match the served body byte for byte.
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "file.zip").toPath()));
        DownloadBean row = row(id);
        assertEquals(body.length, row.getCurrentBytes());
        assertEquals(body.length, row.getTotalBytes());
        assertEquals("file.zip", row.getTitle());
    }

    @Test
    public void pauseAndResumeContinueFromPartialFile() throws Exception {
        // At 4096 bytes per 250 ms, the 64 KiB body needs about 4 s, which leaves time to pause
        // part-way through the file.
        throttle = 4096;
        int id = add("/slow.zip", "slow.zip");
        waitFor(() -> row(id).getCurrentBytes() > 0);
        DownloadManager.getInstance().pauseDownloads(id);
        // told after the running thread is cancelled, so no progress is written after this
        waitFor(() -> observed == 193);
        long saved = row(id).getCurrentBytes();
        // The saved count must be partial, strictly between 0 and the full 65536 bytes.
        assertTrue(saved > 0 && saved < body.length);
        // Lets the resumed request arrive at full speed.
        throttle = 0;
        DownloadManager.getInstance().resumeDownloads(id);
        waitFor(() -> observed == 200);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "slow.zip").toPath()));
        RecordedRequest last = null;
        // Drains every recorded request in order, so last is the request made by the resume.
        for (int i = server.getRequestCount(); i > 0; i--) {
            last = server.takeRequest(1, TimeUnit.SECONDS);
        }
        // For example, saved 8192 gives "bytes=8192-65535".
        assertEquals("bytes=" + saved + "-" + (body.length - 1), last.getHeader("Range"));
    }

    @Test
    public void downloadsM3u8PlaylistIntoOneFile() throws Exception {
        // The playlist is saved as one file under the name v.mp4.
        int id = add("/video/v.m3u8", "v.mp4");
        waitFor(() -> observed == 200);
        byte[] file = Files.readAllBytes(new File(dir, "v.mp4").toPath());
        // 2000 bytes: seg0 is body[0..999] and seg1 is body[1000..1999], joined in playlist order.
        assertEquals(2 * 1000, file.length);
        assertArrayEquals(java.util.Arrays.copyOfRange(body, 0, 2000), file);

        // a playlist whose last tag ends without a newline
        observed = 0;
        add("/video/end.m3u8", "end.mp4");
        // observed was reset to 0 above, so this waits for the second download and not for the
        // first one's 200.
        waitFor(() -> observed == 200);
        assertEquals(2 * 1000, new File(dir, "end.mp4").length());
    }

    @Test
    public void redirectIsFollowedToTheFile() throws Exception {
        // The server answers 302 to /file.zip, whose reply then goes through the plain body
        // branch.
        add("/moved.zip", "moved.zip");
        waitFor(() -> observed == 200);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "moved.zip").toPath()));
    }

    @Test
    public void httpErrorEndsInErrorState() throws Exception {
        int id = add("/missing.zip", "missing.zip");
        // The server's 404 ends as status 400, both in the callback and in the row.
        waitFor(() -> observed == 400);
        assertEquals(400, row(id).getStatus());
        DownloadManager.getInstance().removeDownloads(id);
        // Queries directly instead of calling row(), because row() fails once the row is gone.
        waitFor(() -> service.dbHelper.queryDownloads(new DownloadQuery().setFilterById(id), false).isEmpty());
    }

    @Test
    public void mobileDataAsksFirstThenDownloads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces setUp's WiFi with mobile data, which makes the engine ask the observer before
        // downloading.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        add("/mobile.zip", "mobile.zip");
        waitFor(() -> observed == 200);
        // Exactly one prompt for the single download.
        assertEquals(1, asked);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "mobile.zip").toPath()));
    }

    @Test
    public void sameFileTwiceIsReportedAsDuplicate() throws Exception {
        add("/twice.zip", "twice.zip");
        waitFor(() -> observed == 200);
        add("/twice.zip", "twice.zip");
        // The second add of the same url and file is refused with -1, which also ends add's wait.
        assertEquals(-1, addResult);
    }

    @Test
    public void renameChangesTitleAndFile() throws Exception {
        int id = add("/old.zip", "old.zip");
        waitFor(() -> observed == 200);
        // Renames the finished download; the title and the local uri's last segment must both
        // follow.
        DownloadManager.getInstance().updateDownload(id, "new.zip", true);
        waitFor(() -> "new.zip".equals(row(id).getTitle()));
        assertTrue(row(id).getLocalUri().endsWith("/new.zip"));
    }

    @Test
    public void redownloadStartsOverFromZero() throws Exception {
        int id = add("/again.zip", "again.zip");
        waitFor(() -> observed == 200);
        // The count is taken before the restart, so any later rise comes from the fresh fetch.
        int requests = server.getRequestCount();
        seen.clear();
        // Registers the observer on the existing row so that the restart's updates reach it.
        DownloadManager.getInstance().addObserverForId(id, observer);
        DownloadManager.getInstance().restartDownloads(id);
        // back in the queue (191), then done again
        waitFor(() -> seen.contains(191) && observed == 200);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "again.zip").toPath()));
        assertTrue(server.getRequestCount() > requests);
    }

    /**
     * Adds through the manager the way the app does, answers the file dialog with "download" (the
     * adapter's default), and returns the row id.
     */
    private int add(String path, String name) throws Exception {
        DownloadRequest request = new DownloadRequest(server.url(path).toString());
        request.setFileName(new File(dir, name).getPath());
        request.setMimeType(DownloadHelpers.getMimeType(name));
        request.setListener(observer);
        // Both fields are reset so the wait below cannot pass on values left by an earlier add.
        addResult = 0;
        downloadId = 0;
        DownloadManager.getInstance().addDownload(request);
        // Ends on the first update (id known) or on a refused add, in which case 0 is returned.
        waitFor(() -> downloadId > 0 || addResult < 0);
        return downloadId;
    }

    private DownloadBean row(int id) {
        List<DownloadBean> rows = service.dbHelper.queryDownloads(new DownloadQuery().setFilterById(id), false);
        // Exactly one row must match the id.
        assertTrue(rows.size() == 1);
        return rows.get(0);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        EngineSupport.waitFor(app, service, condition);
    }

    /**
     * Serves the body with ranges, playlists of two 1000-byte segments, a redirect for moved.zip and
     * 404 for missing.zip.
     */
    private class FileDispatcher extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            // Checked before the general .m3u8 branch, which would also match this path; this
            // playlist has no final newline.
            if (path.endsWith("end.m3u8")) {
                return new MockResponse().setBody("#EXTM3U\n#EXTINF:1,\nseg0.ts\n#EXTINF:1,\nseg1.ts\n#EXT-X-ENDLIST");
            }
            if (path.endsWith("moved.zip")) {
                return new MockResponse().setResponseCode(302).addHeader("Location", server.url("/file.zip"));
            }
            if (path.endsWith(".m3u8")) {
                return new MockResponse().setBody("#EXTM3U\n#EXTINF:1,\nseg0.ts\n#EXTINF:1,\nseg1.ts\n#EXT-X-ENDLIST\n");
            }
            if (path.endsWith(".ts")) {
                // seg0.ts serves body bytes 0–999; any other .ts name serves bytes 1000–1999.
                int start = path.endsWith("seg0.ts") ? 0 : 1000;
                return new MockResponse().setBody(new Buffer().write(body, start, 1000));
            }
            if (path.endsWith("missing.zip")) {
                return new MockResponse().setResponseCode(404);
            }
            long from = 0;
            long to = body.length - 1;
            String range = request.getHeader("Range");
            MockResponse response = new MockResponse().addHeader("Accept-Ranges", "bytes");
            if (range != null) {
                // The -1 limit keeps the trailing empty string, so "bytes=8192-" gives bounds
                // {"8192", ""} and to stays at 65535.
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                from = Long.parseLong(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    to = Long.parseLong(bounds[1]);
                }
                response.setResponseCode(206)
                        .addHeader("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            // Length is to - from + 1: for 8192–65535 that is 57344 bytes.
            response.setBody(new Buffer().write(body, (int) from, (int) (to - from + 1)));
            // Read on every request, so a change to throttle only affects requests made after it.
            if (throttle > 0) {
                response.throttleBody(throttle, 250, TimeUnit.MILLISECONDS);
            }
            return response;
        }
    }
}
