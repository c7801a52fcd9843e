package com.campus.activity.download;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.campus.host.AppHost;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadCallbackAdapter;
import com.transsion.downloader.DownloadHelpers;
import com.transsion.downloader.DownloadManager;
import com.transsion.downloader.DownloadQuery;
import com.transsion.downloader.DownloadRequest;
import com.transsion.downloader.DownloadService;
import com.transsion.downloader.DownloadThreadManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.common.settings.AppSettings;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download engine as the app starts it (AppSettings.configureDownload on the stored folder),
 * with the service bound in this process and files served by a local MockWebServer. The test is
 * the host: it passes the service's starts on, as the engine's own test does. A test's rule:
 * it starts before each test and ends what the test started after it.
 */
public final class EngineSupport extends ExternalResource {
    final Application app = RuntimeEnvironment.getApplication();
    final MockWebServer server = new MockWebServer();
    File dir;
    final byte[] body = new byte[32 * 1024];
    volatile int throttle;
    DownloadService service;

    @Override
    protected void before() throws Exception {
        connect(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                long from = 0;
                String range = request.getHeader("Range");
                MockResponse response = new MockResponse().addHeader("Accept-Ranges", "bytes");
                if (range != null) {
                    from = Long.parseLong(range.substring("bytes=".length()).split("-")[0]);
                    response.setResponseCode(206).addHeader("Content-Range",
                            "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                }
                response.setBody(new Buffer().write(body, (int) from, (int) (body.length - from)));
                if (throttle > 0) {
                    response.throttleBody(throttle, 250, TimeUnit.MILLISECONDS);
                }
                return response;
            }
        });
        server.start();
        dir = new File(app.getExternalFilesDir(null), "download");
        dir.mkdirs();
        AppSettings.setDownloadPath(dir.getPath());
        AppSettings.configureDownload();
        service = bind(app);
    }

    /** A WiFi network, and a new engine: the thread manager keeps the first service it is given. */
    public static void connect(Application app) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Field instance = DownloadThreadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Creates the service in this process and hands its binder to bindService. */
    public static DownloadService bind(Application app) {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        return service;
    }

    /** Adds a download of the served body as the named file; with wait, until it is finished. */
    int add(String name, boolean wait) throws Exception {
        final int[] state = {0, 0};
        DownloadRequest request = new DownloadRequest(server.url("/" + name).toString());
        request.setFileName(new File(dir, name).getPath());
        request.setMimeType(DownloadHelpers.getMimeType(name));
        request.setListener(new DownloadCallbackAdapter() {
            @Override
            public void onBeanUpdated(DownloadBean bean) {
                state[0] = bean.getId();
                state[1] = bean.getStatus();
            }
        });
        DownloadManager.getInstance().addDownload(request);
        waitFor(() -> state[0] > 0 && (!wait || state[1] == 200));
        return state[0];
    }

    /** The engine's row of the task, or null when it is gone. */
    DownloadBean row(int id) {
        List<DownloadBean> rows = service.getDBHelper().queryDownloads(new DownloadQuery().setFilterById(id), false);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    protected void after() {
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.stop();
        try {
            server.shutdown();
            // FileProvider keeps the roots of the first app it served; the next test's app has others
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(app, service, condition);
    }

    /** Runs the main looper and hands on the service's starts until the condition holds. */
    public static void waitFor(Application app, DownloadService service, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent start;
            while ((start = shadowOf(app).getNextStartedService()) != null) {
                if (DownloadService.class.getName().equals(start.getComponent().getClassName())) {
                    start.removeExtra("download_config");
                    service.onStartCommand(start, 0, 0);
                }
            }
            Thread.sleep(30);
        }
    }
}
