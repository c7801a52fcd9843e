/*
 * Checks what a tap on a download notice starts. Each test builds a bean and has DownloadNotifier
 * post its notice. tap then pulls the broadcast saved in the notice's contentIntent, hands it to a
 * new DownloadReceiver, and the test reads the activity the application was asked to start. setUp
 * runs DownloadManager.init before every test, so each test begins with a configured manager and a
 * fresh notifier.
 */
package com.transsion.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Taps on the download notifications: the notice's broadcast reaches DownloadReceiver, which opens
 * the download list or the finished file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DownloadNoticeTest {

    private Application app;
    private DownloadNotifier notifier;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Same config as DownloadServiceTest, with the app's files dir as the download folder.
        DownloadManager.init(app, new DownloadConfig(app.getFilesDir().getPath(), 3, 3, false, true));
        // The notifier gets its own DownloadDBHelper over the test app.
        notifier = new DownloadNotifier(app, new DownloadDBHelper(app));
    }

    @Test
    public void tapOnRunningDownloadOpensTheList() throws Exception {
        // Status 192 makes the bean a running download, so bean() records 40 of 100 bytes done.
        DownloadBean bean = bean(7, 192, "video.mp4", "video/mp4");
        notifier.showNotification(bean);
        tap(7);
        // tap has already idled the main looper, so anything the receiver posted has run before
        // the started activity is popped here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.campus.activity.BrowserActivity", started.getComponent().getClassName());
        // The extra marks that the list was opened from a notification.
        assertTrue(started.getBooleanExtra("from_notification", false));
    }

    @Test
    public void tapOnCompleteNoticeOpensTheFile() throws Exception {
        // Registers a FileProvider under the authority that the last asserts of this test expect
        // the opened uri to carry.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.campus.base";
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        File file = new File(app.getFilesDir(), "report.pdf");
        // Writes a few bytes so the finished file really exists on disk.
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{'%', 'P', 'D', 'F'});
        out.close();
        DownloadBean bean = bean(8, 200, "report.pdf", "application/pdf");
        bean.setLocalUri(Uri.fromFile(file).toString());
        notifier.showNotification(bean);
        // Showing a complete (200) bean marks it as notified.
        assertTrue(bean.isNotified());
        tap(8);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/pdf", started.getType());
        // The file is handed to the viewer as a content uri, not as the file uri stored on the
        // bean.
        assertEquals("content", started.getData().getScheme());
        assertEquals("com.campus.base", started.getData().getAuthority());
    }

    private DownloadBean bean(int id, int status, String title, String mimeType) {
        DownloadBean bean = new DownloadBean();
        bean.setId(id);
        bean.setStatus(status);
        bean.setTitle(title);
        bean.setMimeType(mimeType);
        bean.setTotalBytes(100);
        // Complete beans report 100 of 100 bytes, all others 40 of 100.
        bean.setCurrentBytes(status == 200 ? 100 : 40);
        // Points at a file under the files dir named after the title; the file need not exist.
        bean.setLocalUri(Uri.fromFile(new File(app.getFilesDir(), title)).toString());
        return bean;
    }

    private void tap(int id) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is looked up by the bean's id, so tap(7) finds the notice posted for bean 7.
        Notification notification = shadowOf(manager).getNotification(id);
        // the system's part: the notice's broadcast goes to the receiver it names
        Intent broadcast = shadowOf(notification.contentIntent).getSavedIntent();
        // The saved broadcast must name DownloadReceiver as its explicit component.
        assertEquals(DownloadReceiver.class.getName(), broadcast.getComponent().getClassName());
        new DownloadReceiver().onReceive(app, broadcast);
        // Lets any work the receiver posted to the main looper run before the caller reads the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
