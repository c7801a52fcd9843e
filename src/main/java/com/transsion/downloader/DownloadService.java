/*
 * Runs as a started and bound Android service that takes download commands as intent extras, keeps
 * each download as a row through dbHelper, and reports every change through downloadListener.
 * Commands that arrive while remoteListener is null are queued in the pending lists instead of
 * being carried out. UpdateThread runs at most one at a time under the DownloadService.class lock.
 * Each pass it moves rows between waiting and active states, keeps at most config.maxDownloads
 * active, and hands the active rows to taskStore. HolderThread stops the service after a long idle
 * stretch. MimeTypeThread fetches a URL's headers when a request's mime type cannot be guessed
 * from the URL alone.
 */
package com.transsion.downloader;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadService extends Service implements DownloadContext {
    final String TAG = "DownloadService";
    /**
     * Returned from onBind; the stub is built with this service so remote calls reach its methods.
     */
    private final DownloadHandler.Stub binder = new DownloadServiceStub(this);
    DownloadDBHelper dbHelper = null;
    DownloadNotifier notifier;
    Handler handler = new ServiceHandler(this, Looper.getMainLooper());
    DownloadThreadManager taskStore;
    /**
     * Volatile because HolderThread and restartUpdateThread read it without the class lock, while
     * onStartCommand sets it and UpdateThread clears it under that lock.
     */
    private volatile boolean updateThreadRunning = false;
    /**
     * Rewritten on every UpdateThread pass; while true, HolderThread keeps resetting its idle
     * counter even after the update thread has exited.
     */
    private boolean hasWaitingTasks = false; // network error, screen off
    /**
     * Filled by addRequest, resumeDownloads, restartDownloads and queryDownloads whenever
     * remoteListener is null; the service methods here only add to these lists.
     */
    List<DownloadRequest> pendingRequests = new ArrayList();
    List<Integer> pendingResumeIds = new ArrayList();
    List<Integer> pendingRestartIds = new ArrayList();
    List<DownloadQuery> pendingQueries = new ArrayList();
    boolean screenOn = false;
    /**
     * Null selects the queueing path in every command handler; non-null lets commands run and lets
     * UpdateThread start downloads.
     */
    DownloadListener2 remoteListener = null;
    DownloadListener2 downloadListener = new DownloadEventForwarder(this);
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // Routes the bind intent through onStartCommand so its extras are handled and the update
        // thread is started, as for a plain start.
        onStartCommand(intent, 0, 0);
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        this.dbHelper = new DownloadDBHelper(this);
        this.notifier = new DownloadNotifier(this, dbHelper);
        this.taskStore = DownloadThreadManager.getInstance(this);
        // Initial screen state; UpdateThread releases rows with status 196 only while this is
        // true.
        this.screenOn = ((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn();
        // One holder thread per onCreate; it ends only by calling stopSelf after the idle timeout.
        new HolderThread().start();

        // listen for screen and connectivity changes
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        unregisterReceiver(screenReceiver);
        // Ends the whole process, so every thread started here stops with the service.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        try {
            // An intent with no extras, such as the one from restartUpdateThread, yields a null
            // bundle: both blocks are skipped and only the update-thread check runs. A null intent
            // throws here, and the catch below logs it.
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("download_config")) {
                DownloadConfig config = bundle.getParcelable("download_config");
                // The config is applied before the action in the same bundle is handled, so that
                // action already sees the new settings.
                DownloadManager.init(this, config);
            }
            if (bundle != null && bundle.containsKey("action")) {
                int action = bundle.getInt("action");
                DownloadRequest request;
                DownloadQuery query;
                // Action codes: 1 add, 2 pause, 3 resume, 4 restart, 5 delete, 6 query, 7 rename.
                // Any other code does nothing. The handlers return early when the id array is
                // missing.
                switch (action) {
                    case 1:
                        request = bundle.getParcelable("download_request");
                        addRequest(request);
                        break;
                    case 2:
                        pauseDownloads(bundle.getIntArray("download_ids"));
                        break;
                    case 3:
                        resumeDownloads(bundle.getIntArray("download_ids"));
                        break;
                    case 4:
                        restartDownloads(bundle.getIntArray("download_ids"));
                        break;
                    case 5:
                        deleteDownloads(bundle.getIntArray("download_ids"));
                        break;
                    case 6:
                        query = bundle.getParcelable("download_query");
                        queryDownloads(query);
                        break;
                    case 7:
                        // The rename action reads "download_ids" as a single int row id, not as an
                        // array.
                        renameDownload(bundle.getInt("download_ids"), bundle.getString("title"),
                                bundle.getBoolean("delete"));
                        break;
                }
            }
            // Shares the lock held by each UpdateThread pass, so the check-and-set cannot
            // interleave with a thread that is about to clear the flag and exit; at most one
            // update thread exists.
            synchronized (DownloadService.class) {
                if (!updateThreadRunning) {
                    updateThreadRunning = true;
                    new UpdateThread().start();
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "onStartCommand", ex);
        }
        // The system will not recreate the service after it is killed; work resumes only through a
        // new start or bind.
        return START_NOT_STICKY;
    }

    /**
     * Goes through startService so the thread is created in onStartCommand under the lock; the
     * unlocked check here only skips needless starts.
     */
    private void restartUpdateThread() {
        if (!updateThreadRunning) {
            Log.i(TAG, "restart update thread");
            Intent intent = new Intent(this, DownloadService.class);
            startService(intent);
        }
    }

    /**
     * Does nothing for an empty title, for row id 0, or when no row matches.
     */
    final void renameDownload(int rowId, String title, boolean isChkChanged) {
        Log.i(TAG, "action rename");
        if (!TextUtils.isEmpty(title) //
                && rowId != 0) {
            List<DownloadBean> downloads = this.dbHelper.queryDownloads(//
                    new DownloadQuery().setFilterById(rowId), true);
            if (downloads.size() > 0) {
                DownloadBean bean = downloads.get(0);
                String localUri = bean.getLocalUri();
                String localFileName = localUri.substring(localUri.lastIndexOf("/") + 1, localUri.length());
                if (isChkChanged) {
                    localUri = localUri.substring(0, localUri.length() - localFileName.length()) + Uri.encode(title);
                }
                // The in-memory bean's title changes only after the database update succeeds.
                boolean update = this.dbHelper.updateTitleAndLocalUri(rowId, title, localUri);
                if (update) {
                    bean.setTitle(title);
                }
            }
        }
    }

    void restartDownload(DownloadBean bean) {
        Log.i(TAG, "restartDownloadToDB");
        // Only paused rows (193) and rows with status 200 or higher are reset; other statuses are
        // just logged.
        if (bean.getStatus() == 193 //
                || bean.getStatus() >= 200) {
            // delete files
            this.dbHelper.resetDownloads(new int[]{bean.getId()});
            try {
                File file;
                Uri destUri = Uri.parse(bean.getLocalUri());
                // A file URI is used as an absolute path; any other URI's path is resolved under
                // the configured download directory.
                if ("file".equals(destUri.getScheme())) {
                    file = new File(destUri.getPath());
                } else {
                    file = new File(DownloadManager.getInstance().config.getDownloadDir(), destUri.getPath());
                }
                file.delete();
                // Also deletes the numbered siblings, for example "a.apk.0" through "a.apk.3" next
                // to "a.apk".
                for (int i = 0; i < 4; i++) {
                    new File(file.getAbsolutePath() + "." + Integer.toString(i)).delete();
                }
                bean.setCurrentBytes(0L);
                bean.setTotalBytes(0L);
                bean.setStatus(191);
                // Net type is 2 on Wi-Fi, 1 on any other available network, and 0 with no network.
                int type = 0;
                if (DownloadHelpers.isWifiConnected()) {
                    type = 2;
                } else if (DownloadHelpers.isNetworkAvailable()) {
                    type = 1;
                }
                bean.setNetType(type);
                this.downloadListener.onBeanUpdated(bean);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "restartDownloadToDB failed, status=" + DownloadHelpers.getStatusText(bean.getStatus()));
        }
        // Runs even when the status was rejected, so the update thread is restarted whenever it
        // has stopped.
        restartUpdateThread();
    }

    void queryDownloads(DownloadQuery query) {
        Log.i(TAG, "action query");
        if (this.remoteListener != null) {
            // The listener check and the read happen together; without a listener the query is
            // only queued, and nothing reads the database.
            List<DownloadBean> beans = this.dbHelper.queryDownloads(query, false);
            try {
                this.downloadListener.onQueryResult(query, beans);
            } catch (RemoteException ex) {
                Log.e(TAG, "on download list loaded error", ex);
            }
        } else {
            this.pendingQueries.add(query);
            Log.i(TAG, "waiting to query later");
        }
    }

    void addRequest(DownloadRequest request) {
        // With no mime type, the type is guessed from the URL. An unknown guess hands the request
        // to MimeTypeThread, which calls addRequest again later.
        if (TextUtils.isEmpty(request.getMimeType())) {
            String mimeType = DownloadHelpers.getMimeType(request.getUrl());
            if ("application/unknown".equals(mimeType)) {
                MimeTypeThread task = new MimeTypeThread(request);
                task.start();
                return;
            } else {
                String fileName = DownloadHelpers.resolveFileName(request.getUrl(), //
                        null, mimeType);
                // A usable name sets the type and, if none is given, a unique destination. The
                // request then re-enters addRequest, where the now non-empty type selects the
                // other branch. A null name, or one ending in ".bin", falls through with the type
                // still empty.
                if (fileName != null && !fileName.endsWith(".bin")) {
                    request.setMimeType(mimeType);
                    if (TextUtils.isEmpty(request.getDestination())) {
                        String filePath = DownloadHelpers.getUniqueFilePath(fileName);
                        request.setDestination(filePath);
                    }
                    addRequest(request);
                    return;
                }
            }
        } else {
            // These generic types are replaced with a guess from the URL, then from the
            // destination, but only when that guess is known.
            if ("text/plain".equalsIgnoreCase(request.getMimeType()) || //
                    "application/octet-stream".equalsIgnoreCase(request.getMimeType()) || //
                    "application/x-download".equalsIgnoreCase(request.getMimeType())) {
                // need to reget mimetype from custom filepath
                String mimeType = DownloadHelpers.getMimeType(request.getUrl());
                if ("application/unknown".equals(mimeType)) {
                    mimeType = DownloadHelpers.getMimeType(request.getDestination());
                }
                if (!"application/unknown".equalsIgnoreCase(mimeType)) {
                    request.setMimeType(mimeType);
                }
            }
        }

        // A request still without a destination is dropped here, with only a log line.
        if (request.getDestination() == null) {
            Log.i(TAG, "destination cant be null");
            return;
        }

        File file = new File(request.getDestination());
        // Default title is the destination's last path part: "/sdcard/d/a.apk" gives "a.apk".
        if (TextUtils.isEmpty(request.getTitle())) {
            request.setTitle(file.getName());
        }

        Log.i(TAG, "action add request");
        if (this.remoteListener != null) {
            try {
                // With a listener the request goes straight out with a callback stub on this
                // service; otherwise it waits in pendingRequests.
                this.downloadListener.onRequestAdded(request, new DownloadRequestStub(this));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            pendingRequests.add(request);
            Log.i(TAG, "waiting to add request later");
        }
    }

    /**
     * Ids with no matching row are skipped. For each found row, the notification is cancelled only
     * for statuses 193, 400 and 200, while the row is deleted and the task cancelled for every
     * status.
     */
    void deleteDownloads(int[] ids) {
        Log.i(TAG, "action delete");
        if (ids == null) {
            return;
        }

        int[] idArray = ids;
        int count = ids.length;
        for (int index = 0; index < count; ++index) {
            int id = idArray[index];
            List<DownloadBean> beans = this.dbHelper.queryDownloads(new DownloadQuery().setFilterById(id), true);
            if (beans.size() > 0) {
                DownloadBean bean = beans.get(0);
                if (bean.getStatus() == 193 //
                        || bean.getStatus() == 400 //
                        || bean.getStatus() == 200) {
                    this.notifier.cancelById(bean.getId());
                }
                this.dbHelper.deleteDownloads(new int[]{id});
                // Marks the in-memory bean deleted before the cancel and the update, so receivers
                // can tell a delete from other changes.
                bean.setDeleted(true);
                try {
                    this.taskStore.requestCancel(bean);
                    this.downloadListener.onBeanUpdated(bean);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    int confirmAndOverwrite(DownloadRequest request) {
        // With overwrite set, deleted rows are cleared first. Then the first row whose local_uri
        // equals the destination's file URI is removed along with its task and notification, and
        // its id is read from column 0.
        if (request.isOverwrite()) {
            dbHelper.clearDeleted();
            String sql = "SELECT * FROM downloads WHERE local_uri=?";
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql,
                    new String[]{Uri.fromFile(new File(request.getDestination())).toString()});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int existingId = cursor.getInt(0);
                    dbHelper.deleteDownloads(new int[]{existingId});
                    DownloadBean bean = new DownloadBean();
                    bean.setId(existingId);
                    this.taskStore.requestCancel(bean);
                    this.notifier.cancelById(existingId);
                }
                cursor.close();
            }
        }
        // The new row id is reported against request.requestId through onProgress, whatever its
        // value, before the outcome is checked.
        int id = dbHelper.insertRequest(request);
        Log.i(TAG, "download confirmAndOverwrite, id=" + id);
        try {
            downloadListener.onProgress(request.requestId, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        restartUpdateThread();
        // A positive id reports the stored row. An id of -2 returns -2. Any other value, such as 0
        // or -1, still returns 1.
        if (id > 0) {
            try {
                DownloadBean bean = //
                        dbHelper.queryDownloads(new DownloadQuery().setFilterById(id), //
                                false).get(0);
                this.downloadListener.onBeanUpdated(bean);
            } catch (RemoteException ex) {
                Log.e(TAG, "add request failed", ex);
            }
        } else if (id == -2) {
            return -2;
        }
        return 1;
    }

    void resumeDownload(DownloadBean bean) {
        // A download that cannot be resumed is restarted from zero instead.
        if (!bean.isResumable()) {
            restartDownload(bean);
            return;
        }
        Log.i(TAG, "resumeDownloadToDB");
        // Only statuses 193, 195 and 400 are set back to waiting (191); any other status is only
        // logged, but the update thread is still restarted.
        if (bean.getStatus() == 193 //
                || bean.getStatus() == 195 //
                || bean.getStatus() == 400) {
            this.dbHelper.resumeDownloads(new int[]{bean.getId()});
            try {
                bean.setStatus(191);
                this.downloadListener.onBeanUpdated(bean);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "resumeDownloadToDB failed, status=" + DownloadHelpers.getStatusText(bean.getStatus()));
        }
        restartUpdateThread();
    }

    void pauseDownloads(int[] ids) {
        Log.i(TAG, "action pause");
        if (ids == null) {
            return;
        }
        // Rows are re-read only when the database pause succeeds. A bean is cancelled and reported
        // only if its stored status is now 193.
        if (this.dbHelper.pauseDownloads(ids)) {
            List<DownloadBean> beans = this.dbHelper.queryDownloads(new DownloadQuery().setFilterById(ids), false);
            for (DownloadBean bean : beans) {
                try {
                    if (bean.getStatus() == 193) {
                        this.taskStore.requestCancel(bean);
                        this.downloadListener.onBeanUpdated(bean);
                    } else {
                        Log.i(TAG, "not paused, id=" + bean.getId() + ", status=" + bean.getStatus() + ", url=" + bean.getUrl());
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "pause download error", e);
                }
            }
        }
    }

    /**
     * With a listener, each bean goes through onBeanChanged with a PendingTaskCallback when
     * canDownloadNow() is true, and straight to restartDownload otherwise. Without a listener the
     * ids are queued in pendingRestartIds.
     */
    final void restartDownloads(int[] ids) {
        Log.i(TAG, "action restart");
        if (ids == null) {
            return;
        }
        if (this.remoteListener != null) {
            List<DownloadBean> beans = this.dbHelper.queryDownloads(new DownloadQuery().setFilterById(ids), false);
            Iterator iterator = beans.iterator();

            while (iterator.hasNext()) {
                DownloadBean bean = (DownloadBean) iterator.next();
                if (DownloadHelpers.canDownloadNow()) {
                    try {
                        downloadListener.onBeanChanged(bean, new PendingTaskCallback(this, bean));
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    restartDownload(bean);
                }
            }
        } else {
            int[] idArray = ids;
            int count = ids.length;

            for (int index = 0; index < count; ++index) {
                int id = idArray[index];
                pendingRestartIds.add(id);
            }

            Log.i(TAG, "waiting to restart later");
        }
    }

    final void resumeDownloads(int[] ids) {
        Log.i(TAG, "action resume");
        if (ids == null) {
            return;
        }
        if (this.remoteListener != null) {
            List<DownloadBean> beans = this.dbHelper.queryDownloads(new DownloadQuery().setFilterById(ids), false);
            Iterator iterator = beans.iterator();

            while (iterator.hasNext()) {
                DownloadBean bean = (DownloadBean) iterator.next();
                // Beans with net type 1, or any bean when canDownloadNow() is false, are resumed
                // directly. The rest go through onBeanChanged with a ContinueTaskCallback.
                if (bean.getNetType() != 1 //
                        && DownloadHelpers.canDownloadNow()) {
                    try {
                        downloadListener.onBeanChanged(bean, new ContinueTaskCallback(this, bean));
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    resumeDownload(bean);
                }
            }
        } else {
            int[] idArray = ids;
            int count = ids.length;

            for (int index = 0; index < count; ++index) {
                int id = idArray[index];
                pendingResumeIds.add(id);
            }

            Log.i(TAG, "waiting to resume later");
        }
    }

    @Override
    public DownloadDBHelper getDBHelper() {
        return this.dbHelper;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        return this.downloadListener;
    }

    @Override
    public boolean isScreenON() {
        return this.screenOn;
    }

    /**
     * Each pass promotes network- or screen-blocked rows, trims active rows to
     * config.maxDownloads, fills free slots from waiting rows, and starts the active ones. The
     * thread exits once no row is active.
     */
    public class UpdateThread extends Thread {
        public UpdateThread() {
            this.setName(TAG + "_UpdateThread");
        }

        public void run() {
            // Priority 10 is Android's background thread priority.
            Process.setThreadPriority(10);
            // One-time cleanup each time a new update thread starts, before the first pass.
            DownloadService.this.dbHelper.clearDeleted();
            DownloadService.this.dbHelper.trimDatabase();
            DownloadService.this.dbHelper.resetStalledDownloads();
            while (true) {
                // The whole pass holds the class lock, so onStartCommand's start check waits for
                // it; the sleep below is outside the lock.
                synchronized (DownloadService.class) {
                    DownloadService.this.hasWaitingTasks = false;

                    // 1. resume network error task
                    String info = "";
                    List<DownloadBean> pendingDownloads = DownloadService.this.dbHelper.queryDownloads(//
                            new DownloadQuery().setFilterByStatus(195, 196).orderBy("lastmod", 1), false);
                    for (DownloadBean bean : pendingDownloads) {
                        if (bean.getStatus() == 195) {
                            // A status 195 row goes back to waiting on Wi-Fi, or when its net type
                            // is 1 and canDownloadNow() is true; otherwise it keeps
                            // hasWaitingTasks set.
                            if (DownloadHelpers.isWifiConnected() || (bean.getNetType() == 1 //
                                    && DownloadHelpers.canDownloadNow())) {
                                info = "network avaiable pending download task, id=" + bean.getId();
                                DownloadService.this.dbHelper.updateStatus(new int[]{bean.getId()}, 191);
                            } else {
                                DownloadService.this.hasWaitingTasks = true;
                                info = "waiting network error task, id=" + bean.getId();
                            }
                        } else if (bean.getStatus() == 196) {
                            if (DownloadService.this.screenOn) {
                                info = "screen on pending download task, id=" + bean.getId();
                                DownloadService.this.dbHelper.updateStatus(new int[]{bean.getId()}, 191);
                            } else {
                                DownloadService.this.hasWaitingTasks = true;
                                info = "waiting screen on, id=" + bean.getId();
                            }
                        } else {
                            // Skips the log line for any status other than the two filtered for.
                            continue;
                        }
                        Log.i(TAG, info);
                    }

                    // 2. put downloads over the limit back to waiting
                    List<DownloadBean> beans = DownloadService.this.dbHelper.queryDownloads((new DownloadQuery()).setFilterByStatus(new int[]{190, 192, 194}).orderBy("lastmod", 1), false);
                    // Removes from the end of the list: with maxDownloads 2 and three active rows,
                    // the last row is cancelled, set to 191 and reported.
                    while (beans.size() > DownloadManager.getInstance().config.maxDownloads) {
                        DownloadBean bean = beans.get(beans.size() - 1);
                        DownloadService.this.taskStore.requestCancel(bean);
                        DownloadService.this.dbHelper.updateStatus(new int[]{bean.getId()}, 191);
                        beans.remove(bean);
                        try {
                            Log.i(TAG, "force to make download waiting, id=" + bean.getId() + ", status=" + bean.getStatus());
                            bean.setStatus(191);
                            DownloadService.this.downloadListener.onBeanUpdated(bean);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    // 3. download waiting tasks
                    if (beans.size() < DownloadManager.getInstance().config.maxDownloads) {
                        List<DownloadBean> idleDownloads = DownloadService.this.dbHelper.queryDownloads(//
                                (new DownloadQuery()).setFilterByStatus(new int[]{191}).orderBy("lastmod", 1), false);
                        int downloadSize = DownloadManager.getInstance().config.maxDownloads - beans.size();
                        while (downloadSize > 0 //
                                && idleDownloads.size() != 0) {
                            DownloadBean bean = idleDownloads.get(0);
                            bean.setStatus(190);
                            beans.add(bean);
                            DownloadService.this.dbHelper.updateStatus(new int[]{bean.getId()}, 190);
                            idleDownloads.remove(0);
                            downloadSize -= 1;
                            try {
                                Log.i(TAG, "idle task exist, pending download, id=" + bean.getId());
                                DownloadService.this.downloadListener.onBeanUpdated(bean);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // if no tasks are running, finish the thread
                    if (beans.size() == 0) {
                        Log.i(TAG, "no download task existed, exit thread");
                        DownloadService.this.updateThreadRunning = false;
                        return;
                    }

                    // 4. start the active downloads
                    if (DownloadService.this.remoteListener != null) {
                        for (DownloadBean bean : beans) {
                            DownloadService.this.taskStore.startDownload(bean);
                        }
                    }
                }
                // The next pass waits a little, so the table is not read back without a pause.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Probes run one at a time because each holds the MimeTypeThread class lock.
     */
    public class MimeTypeThread extends Thread {
        final DownloadRequest request;

        public MimeTypeThread(DownloadRequest request) {
            this.request = request;
            this.setName(TAG + "_MimeTypeThread");
        }

        public void run() {
            Process.setThreadPriority(10);
            synchronized (DownloadService.MimeTypeThread.class) {
                String type = null;

                // 1. get content disposition and type
                String disposition = null;
                // For a data URL, the type is the text between the first ':' and the first ';', so
                // "data:image/png;base64,..." gives "image/png". With no ';', the request is
                // dropped.
                if (this.request.getUrl().startsWith("data")) {
                    String dataSpec = this.request.getUrl();
                    int separatorIndex = dataSpec.indexOf(";");
                    String mimeType = separatorIndex == -1 ? null
                            : dataSpec.substring(dataSpec.indexOf(":") + 1, separatorIndex);
                    if (mimeType == null) {
                        Log.i(TAG, "unknown data type");
                        return;
                    }
                    type = mimeType.trim();
                } else {
                    URL url = null;
                    HttpURLConnection conn = null;

                    try {
                        url = new URL(this.request.getUrl());
                        conn = (HttpURLConnection) url.openConnection();
                        // Connect and read each time out after 5 s.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && //
                                !TextUtils.isEmpty(this.request.getCookie())) {
                            conn.addRequestProperty("Cookie", this.request.getCookie());
                        }
                        conn.setRequestProperty("User-Agent", DownloadHelpers.getUserAgent());
                        conn.connect();
                        // Type and disposition are taken only from an HTTP 200 response. Any other
                        // code or an exception leaves both null, and the steps below guess from
                        // the URL and the file name.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            type = conn.getHeaderField("Content-Type");

                            if (type != null) {
                                // Drops parameters: "text/html; charset=utf-8" becomes
                                // "text/html".
                                int semIndex = type.indexOf(';');
                                if (semIndex != -1) {
                                    type = type.substring(0, semIndex);
                                }
                            }

                            disposition = conn.getHeaderField("Content-Disposition");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "add request error", e);
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

                // 2. makeup filename
                if ("text/plain".equalsIgnoreCase(type)
                        || "application/octet-stream".equalsIgnoreCase(type)
                        || "application/x-download".equalsIgnoreCase(type)) {
                    type = DownloadHelpers.getMimeType(this.request.getUrl());
                }
                String filename = DownloadHelpers.resolveFileName(request.getUrl(), disposition, type);
                // The destination is always replaced with a unique path built from the resolved
                // file name, even if the request already had one.
                request.setDestination(DownloadHelpers.getUniqueFilePath(filename));

                // resolve mimeType
                if (type == null || "application/unknown".equals(type)) {
                    type = DownloadHelpers.getMimeType(this.request.getDestination());
                }
                request.setMimeType(type);
                // With a non-empty type set, addRequest takes its type-present branch instead of
                // starting another probe.
                DownloadService.this.addRequest(this.request);
            }
        }
    }

    /**
     * Counts 6-second ticks while neither updateThreadRunning nor hasWaitingTasks is set, and
     * resets the count while either is set. After 50 idle ticks it unbinds the listener, waits 1 s
     * and calls stopSelf.
     */
    public class HolderThread extends Thread {
        public HolderThread() {
            this.setName(TAG + "_HolderThread");
        }

        public void run() {
            Process.setThreadPriority(10);
            int counter = 0;
            while (true) {
                Log.i(TAG, "holder ticks =" + counter);
                if (DownloadService.this.updateThreadRunning //
                        || DownloadService.this.hasWaitingTasks) {
                    counter = 0;
                } else {
                    if (counter >= 50) { // 300 seconds
                        Log.i(TAG, "no downloads, unbind self");
                        try {
                            DownloadService.this.downloadListener.unbind();
                            Thread.sleep(1000L);
                            DownloadService.this.stopSelf();
                            return;
                        } catch (Exception e) {
                            // A failed unbind or sleep falls through to the counter increment, so
                            // the shutdown is tried again on each later tick.
                            e.printStackTrace();
                            //unbind error
                        }
                    }
                    counter++;
                }
                try {
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
