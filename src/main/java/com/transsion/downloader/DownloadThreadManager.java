/*
 * Coordinates multi-threaded downloads. startDownload reloads a bean from the database, splits its
 * bytes into slices, starts one thread per unfinished slice and records bean, slices and threads
 * under the download id. Slice threads report back through ThreadCallback: progress and finish
 * reports are posted to a private worker thread, while onProgressChanged and onStatusChanged fold
 * slice state into the bean, persist it and notify the listener. When the combined status is
 * SUCCESSFUL the slice files are merged into the final file. The three per-id maps are shared
 * state guarded by the singleton's monitor and are cleared together once a download is no longer
 * active.
 */
package com.transsion.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadThreadManager implements ThreadCallback {
    private final DownloadContext environment;
    final String TAG = "DownloadThreadManager";

    /**
     * Lazily created singleton whose monitor is the lock for every synchronized block below,
     * guarding the three maps.
     */
    private static DownloadThreadManager instance;

    /**
     * Per-download state keyed by bean id. startDownload puts all three together at its end and
     * removeDownloadState removes them together, so containsKey on one tells whether a download is
     * tracked.
     */
    private Map<Integer, List<BaseDownloadThread>> threadsByDownloadId = new HashMap();
    private Map<Integer, DownloadBean> beansByDownloadId = new HashMap();
    private Map<Integer, List<DownloadSlice>> slicesByDownloadId = new HashMap();

    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Field initializers run before the constructor body, so the Handler below is built with a
     * non-null callback.
     */
    private Handler.Callback callback = new MessageHandlerCallback(this);
    /**
     * Milliseconds of the last low-space toast, used to show it at most once per 10 seconds.
     */
    long lastToastTime;

    private DownloadThreadManager(DownloadContext environment) {
        this.environment = environment;

        // Messages posted by onProgress and onFinished are handled on this thread rather than on
        // the slice threads that post them.
        workerThread = new HandlerThread("work");
        workerThread.start();

        workerHandler = new Handler(workerThread.getLooper(), callback);
    }

    private long sumSliceBytes(List<DownloadSlice> slices){
        long ret = 0;
        for(DownloadSlice slice : slices){
            ret += slice.getDownloaded();
        }
        return ret;
    }

    /**
     * The first call creates the instance with its environment; later calls return that instance
     * and ignore their argument.
     */
    public static DownloadThreadManager getInstance(DownloadContext environment) {
        if (instance == null) {
            instance = new DownloadThreadManager(environment);
        }

        return instance;
    }

    private File getDownloadFile(String downloadUri, int index) {
        try {
            String postfix = "";
            if (index >= 0) {
                postfix = "." + Integer.toString(index);
            }

            Uri uri = Uri.parse(downloadUri);
            File ret = null;
            if ("file".equals(uri.getScheme())) {
                ret = new File(uri.getPath() + postfix);
            } else {
                ret = new File(DownloadManager.getInstance().config.getDownloadDir(), uri.getPath() + postfix);
            }

            if (!ret.exists()) {
                if (!ret.createNewFile()) {
                    Log.e(TAG, "cant create download file");
                    ret = null;
                }
            }

            return ret;
        } catch (IOException e) {
            Log.e(TAG, "get download file error", e);
            return null;
        }
    }

    /**
     * Forgets a download id in all three maps, so startDownload accepts the id again and later
     * callbacks for it find no bean and return early.
     */
    private void removeDownloadState(int downloadId) {
        if (beansByDownloadId.containsKey(downloadId)) {
            beansByDownloadId.remove(downloadId);
        }

        if (slicesByDownloadId.containsKey(downloadId)) {
            slicesByDownloadId.remove(downloadId);
        }

        if (threadsByDownloadId.containsKey(downloadId)) {
            threadsByDownloadId.remove(downloadId);
        }
    }

    /**
     * Folds all slice-thread statuses into the bean, and the highest statusPriority wins. One
     * RUNNING thread keeps the download RUNNING, and SUCCESSFUL survives only if every thread with
     * a known status reports it. Example: SUCCESSFUL, FAILED and PENDING rank 0, 3 and 1, so the
     * bean becomes FAILED. status starts at -1 (rank -1), so the first known status always takes
     * the bean; if no thread has a known status, the bean keeps its old one.
     */
    private void updateBeanStatus(DownloadBean bean, List<BaseDownloadThread> threads) {
        String userAgent = bean.getUserAgent();
        String url = bean.getUrl();
        int status = -1;

        for (BaseDownloadThread t : threads) {
            DownloadInfo info = t.getTask();
            if (userAgent == null || !userAgent.equals(info.getUserAgent())) {
                bean.setUserAgent(info.getUserAgent());
            }

            if (url == null || !url.equals(info.getContentType())) {
                bean.setUrl(info.getContentType());
            }

            int newStatus;

            newStatus = info.getStatus();
            Log.d(TAG, "thread " + info.getRetryCount() + " status " + statusName(newStatus));

            // Waiting or failed threads copy their flags into the bean's reason; with several, the
            // last such thread in the list wins.
            if (newStatus == 195
                || newStatus == 196 || newStatus == 400) {
                bean.setReason(t.getTask().getFlags());
            }

            // compared with the highest ranked status seen so far in the list
            if (statusPriority(newStatus) > statusPriority(status)) {
                bean.setStatus(newStatus);
                status = newStatus;
            }
        }

        Log.d(TAG, "final status " + statusName(bean.getStatus()));
    }

    /**
     * Copies a whole slice file into the merged file starting at the slice's offset. Returns false
     * if either file is null or any open, read or write throws. Both files are closed in every
     * case.
     */
    private boolean mergeSlice(File total, File slice, DownloadSlice info) {
        if (null == total || null == slice) {
            return false;
        }

        RandomAccessFile sliceFile = null;
        RandomAccessFile totalFile = null;
        boolean ret = false;

        try {
            Log.d(TAG, "merge file " + slice.getPath());

            long availableCount = slice.length();

            Log.d(TAG, "available count " + availableCount + " slice total count " + info.getTotal());

            sliceFile = new RandomAccessFile(slice, "r");
            totalFile = new RandomAccessFile(total, "rw");

            FileChannel sliceFileChannel = sliceFile.getChannel();
            FileChannel totalFileChannel = totalFile.getChannel();

            // RandomAccessFile and its channel share one position, so this seek makes the channel
            // writes start at the slice offset.
            totalFile.seek(info.getOffset());
            ByteBuffer buffer = ByteBuffer.allocate(1024);

            int readCount = 0;

            // Reads up to 1024 bytes per pass until read returns -1. The Buffer casts bind to
            // Buffer's own methods rather than the ByteBuffer overrides that newer JDKs add and
            // older runtimes lack.
            while (true) {
                ((Buffer) buffer).clear();
                int tempReadCount = sliceFileChannel.read(buffer);
                if (tempReadCount == -1) {
                    break;
                }

                readCount += tempReadCount;

                ((Buffer) buffer).limit(buffer.position());
                ((Buffer) buffer).position(0);
                // Setting limit to the position and position to 0 acts as a flip, so only the
                // bytes just read are written.
                totalFileChannel.write(buffer);
            }

            Log.d(TAG, "read count " + readCount);

            ret = true;
        } catch (IOException e) {
            Log.e(TAG, "write slice " + info.getIndex() + " error", e);
        } finally {
            if (sliceFile != null) {
                try {
                    sliceFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (totalFile != null) {
                try {
                    totalFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    private DownloadBean getBean(int downloadId) {
        if (beansByDownloadId.containsKey(downloadId)) {
            return beansByDownloadId.get(downloadId);
        } else {
            return null;
        }
    }

    private boolean isFailed(int status) {
        return status == 400;
    }

    private boolean isSuccessful(int status) {
        return status == 200;
    }

    /**
     * Checks whether this download is currently active (RUNNING or WAITING_FOR_RETRY).
     */
    private boolean isActive(int status) {
        return (status == 192 || status == 194);
    }

    /**
     * Checks whether this download is waiting for the system (WAITING_FOR_NETWORK or WAITING_FOR_SCREEN_ON).
     */
    private boolean isWaitingForSystem(int status) {
        return (status == 195
            || status == 196);
    }

    /**
     * Ranks a status when combining the states of the slice threads; a higher rank wins.
     */
    private int statusPriority(int status) {
        // Example: RUNNING (4) beats FAILED (3), which beats WAITING_FOR_NETWORK (2), PAUSED (1)
        // and SUCCESSFUL (0). Codes not listed rank -1 and never win.
        switch (status) {
            case 200:
                return 0;

            case 190:
            case 191:
            case 193:
                return 1;

            case 195:
            case 196:
                return 2;

            case 400:
                return 3;

            case 194:
            case 192:
                return 4;

            default:
                return -1;
        }
    }

    private String statusName(int status) {
        switch (status) {
            case 190:
                return "PENDING";

            case 192:
                return "RUNNING";

            case 195:
                return "WAITING_FOR_NETWORK";

            case 196:
                return "WAITING_FOR_SCREEN_ON";

            case 191:
                return "WAITING_FOR_QUEUE";

            case 194:
                return "WAITING_FOR_RETRY";

            case 193:
                return "PAUSED";

            case 200:
                return "SUCCESSFUL";

            case 400:
                return "FAILED";

            default:
                return "UNKNOWN";
        }
    }

    public void requestCancel(DownloadBean bean) {
        cancelDownload(bean);
    }

    @Override
    public void onProgress(DownloadInfo info) {
        // Posts message code 2 carrying the info to the worker thread, so the reporting slice
        // thread returns at once.
        workerHandler.sendMessage(workerHandler.obtainMessage(2, info));
    }

    /**
     * Cancels every thread of a tracked download and forgets its state; untracked ids do nothing.
     * If the id maps to a null list, it returns without removing state.
     */
    public void cancelDownload(DownloadBean bean) {
        synchronized (instance) {
            Log.d(TAG, "cancel download id " + bean.getId() + " slice status " + bean.getSlices());

            if (threadsByDownloadId.containsKey(bean.getId())) {
                List<BaseDownloadThread> threads = threadsByDownloadId.get(bean.getId());
                if (threads == null) {
                    return;
                }

                for (BaseDownloadThread thread : threads) {
                    thread.cancel();
                }

                removeDownloadState(bean.getId());

                // The toast depends on the passed bean being FAILED with reason 7, and on 10,000
                // ms having passed since the last one. Example: a second such cancel 4 s later
                // shows nothing.
                if (bean.getStatus() == 400 && bean.getReason() == 7) {
                    try {
                        if (System.currentTimeMillis() - lastToastTime >= 10000) {
                            Context context = DownloadManager.getContext();
                            // The string resource is looked up by name in the app's package at
                            // runtime. Any exception from the lookup or the toast is printed and
                            // ignored, and lastToastTime is then left unchanged.
                            Toast.makeText(context, context.getResources().getIdentifier("msg_no_enough_space", "string", DownloadManager.getContext().getPackageName()), Toast.LENGTH_SHORT).show();

                            lastToastTime = System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onFinished(DownloadInfo info) {
        // Posts message code 1 carrying the info to the worker thread.
        workerHandler.sendMessage(workerHandler.obtainMessage(1, info));
    }

    /**
     * Starts a download unless its id is already tracked. The bean is reloaded from the database,
     * so the argument only supplies the id, and a deleted row stops here.
     */
    public void startDownload(DownloadBean bean) {
        synchronized (instance) {
            if (beansByDownloadId.containsKey(bean.getId())) {
                return;
            }

            DownloadDBHelper dbHelper = environment.getDBHelper();
            List<DownloadBean> queryResult = dbHelper.queryDownloads(new DownloadQuery().idsIn(bean.getId()), false);
            if (queryResult.size() == 0) {
                Log.i(TAG, "id=" + bean.getId() + ", deleted");
                return;
            }
            bean = queryResult.get(0);

            // A bean waiting for network or screen, or already successful, is not started. The
            // one-second sleep runs inside the synchronized block, so other locked calls wait
            // meanwhile.
            if (isWaitingForSystem(bean.getStatus()) || isSuccessful(bean.getStatus())) {
                //TODO 下载太快了,稍后再试
                try {
                    Thread.sleep(1000);
                    Log.i(TAG, "too fast, sleep 1000 seconds");
                } catch (InterruptedException e) {
                }
                return;
            }

            // Saved slices mean a resume: stored offsets and downloaded counts are reused, and no
            // DownloadConnection is opened.
            List<DownloadSlice> slices = DownloadSlice.parseSlices(bean.getSlices());

            Log.d(TAG, "start download id " + bean.getId() + " slice status " + bean.getSlices());

            if (slices == null || slices.isEmpty()) {
                // A fresh non-m3u8 download opens a DownloadConnection. An m3u8 download is
                // instead marked resumable with an unknown length of -1, and its header is saved.
                if (!DownloadHelpers.isM3u8Url(bean.getUrl())) {
                    DownloadConnection connection = new DownloadConnection(bean, environment);
                    connection.start();
                } else {
                    bean.setResumable(true);
                    bean.setTotalBytes(-1);
                    environment.getDBHelper().updateHeader(bean);
                }

                Log.d(TAG, "slice is empty, a new download");
                if (slices == null) {
                    slices = new ArrayList();
                }

                long totalBytes = bean.getTotalBytes();

                // Splits only above 1 MiB (1,048,576 bytes), on Android M or later, on a device
                // that is not low-RAM, and when the bean is splittable. Otherwise one slice covers
                // everything, including an unknown length of -1.
                if(totalBytes > 1024 * 1024
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && DeviceMemoryUtils.isLowRamDevice() == false
                    && bean.isSplittable()) {
                    int threadCount = DownloadManager.getInstance().config.getThreadCount();

                    // The slice size is rounded down to a multiple of 4, and the last slice takes
                    // the remainder. Example: 10,000,003 bytes over 3 threads gives 3,333,334,
                    // then 3,333,332. Slices start at 0, 3,333,332 and 6,666,664, and the last is
                    // sized 3,333,339.
                    long sliceSize = totalBytes / threadCount / 4 * 4;
                    long remaining = totalBytes;

                    Log.d(TAG, "split into " + threadCount + " pieces");
                    for (int index = 0; index < threadCount; index++) {
                        long size = 0;
                        if (index == threadCount - 1) {
                            size = remaining;
                        } else {
                            size = sliceSize;
                        }

                        DownloadSlice slice = new DownloadSlice(index, totalBytes - remaining, 0, size);
                        remaining -= size;

                        slices.add(slice);
                        Log.d(TAG, "slice " + index + " " + slice);
                    }
                } else {
                    DownloadSlice slice = new DownloadSlice(0, 0, 0, totalBytes);
                    slices.add(slice);
                    Log.d(TAG, "only one slice " + slice);
                }
            }

            // A new slice plan is saved before threads start, so a later startDownload parses it
            // and resumes.
            if (TextUtils.isEmpty(bean.getSlices())) {
                bean.setSlices(DownloadSlice.joinSlices(slices));

                environment.getDBHelper().updateProgress(bean);
            }

            List threads = new ArrayList<Thread>();
            for (DownloadSlice slice : slices) {
                // A slice with a known total that is fully downloaded gets no thread; a total of
                // -1 always gets one.
                if (slice.getTotal() != -1 && slice.getDownloaded() == slice.getTotal()) {
                    continue;
                }

                DownloadInfo info = new DownloadInfo(bean, slice);
                Thread thread;
                if (DownloadHelpers.isM3u8Url(bean.getUrl())) {
                    thread = new M3u8DownloadThread(info, this);
                } else {
                    thread = new DownloadThread(info, this);
                }
                threads.add(thread);

                thread.start();
            }

            // State is recorded only after every thread has started. Callbacks that lock the
            // instance block until this block exits, so they find the maps filled.
            beansByDownloadId.put(bean.getId(), bean);
            slicesByDownloadId.put(bean.getId(), slices);
            threadsByDownloadId.put(bean.getId(), threads);
        }
    }

    public void onProgressChanged(DownloadInfo info) {
        Log.d(TAG, "thread " + info.getRetryCount() + " notify progress change");
        synchronized (instance) {
            updateProgress(info);
        }
    }

    /**
     * Saves progress only when the summed slice bytes exceed the bean's current bytes, so stored
     * progress never moves backwards. Example: current 500 with slices at 300 and 400 stores 700,
     * while a sum of 450 writes nothing. It reads the shared maps, so callers hold the instance
     * lock, as onProgressChanged does.
     */
    public void updateProgress(DownloadInfo info) {
        DownloadBean bean = getBean(info.getId());
        if (bean == null) {
            return;
        }

        List<DownloadSlice> slices = slicesByDownloadId.get(info.getId());

        long currentBytes=bean.getCurrentBytes();
        long sliceSize = sumSliceBytes(slices);
        if (currentBytes < sliceSize) {
            bean.setCurrentBytes(sliceSize);
            bean.setSlices(DownloadSlice.joinSlices(slices));
            bean.setM3u8Info(info.getTitle());
            bean.setM3u8Status(info.getDescription());


            Log.i(TAG, "currentBytes, status=" + bean.getState());
            environment.getDBHelper().updateProgress(bean);

            Log.d(TAG, "update progress " + bean.getSlices());

            // The listener is optional; a RemoteException from it is printed and ignored.
            if(environment.getDownloadListener() != null){
                try {
                    environment.getDownloadListener().onBeanCompleted(bean);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Recomputes the combined status after a slice thread changes state and persists it. On
     * success it merges slice files, then notifies the listener and ends tracking once the
     * download is no longer active.
     */
    public void onStatusChanged(DownloadInfo info) {
        Log.d(TAG, "thread " + info.getRetryCount() + " notify status change " + statusName(info.getStatus()));

        synchronized (instance) {
            DownloadBean bean = getBean(info.getId());
            if (bean == null) {
                Log.d(TAG, "bean does not exist already finished?");
                return;
            }

            if (!threadsByDownloadId.containsKey(bean.getId())) {
                return;
            }

            // Compared with this thread's reported status only; a match means the bean needs no
            // recomputation.
            if (bean.getStatus() == info.getStatus()) {
                return;
            }

            updateBeanStatus(bean, threadsByDownloadId.get(bean.getId()));

            int status = bean.getStatus();

            // Progress time is stamped whenever the combined status is neither RUNNING nor
            // WAITING_FOR_RETRY.
            if (!isActive(status)) {
                bean.setProgressTime(System.currentTimeMillis());
            }

            // A FAILED bean is passed to restartDownloads with its reason; any other status is
            // stored directly.
            if (!isFailed(status)) {
                environment.getDBHelper().updateStatus(new int[]{bean.getId()}, bean.getStatus());
            } else {
                environment.getDBHelper().restartDownloads(new int[]{bean.getId()}, bean.getReason());
            }

            if (isSuccessful(status)) {
                boolean singleSliceSuccess = false;
                List<DownloadSlice> slices = slicesByDownloadId.get(bean.getId());
                // A single slice with total <= 0 has unknown length and needs no merge. The final
                // size is the downloaded byte sum.
                if (slices.size() == 1 && slices.get(0) != null && slices.get(0).getTotal() <= 0) {
                    Log.d(TAG, "only have one slice, do not need to merge");

                    singleSliceSuccess = true;

                    if (bean.getTotalBytes() == -1) {
                        bean.setTotalBytes(sumSliceBytes(slices));

                        environment.getDBHelper().updateHeader(bean);
                    }
                }

                // Multi-slice or known-length downloads copy each slice file into the merged file
                // at its offset. The first failure stops the loop and marks the bean FAILED (400).
                // Slice files are deleted only when every merge succeeded.
                if (singleSliceSuccess == false) {
                    File totalFile = getDownloadFile(bean.getDownloadPath(), -1);
                    boolean success = true;
                    List<File> slicesFiles = new ArrayList(slices.size());
                    for (DownloadSlice slice : slices) {
                        File sliceFile = getDownloadFile(bean.getDownloadPath(), slice.getIndex());
                        slicesFiles.add(sliceFile);

                        if (!mergeSlice(totalFile, sliceFile, slice)) {
                            success = false;

                            break;
                        }

                    }

                    if (success) {
                        Log.d(TAG, "all the files are merged");
                        for (File f : slicesFiles) {
                            f.delete();
                        }
                    } else {
                        bean.setStatus(400);
                    }

                    environment.getDBHelper().updateStatus(new int[]{bean.getId()}, bean.getStatus());
                }

                // Final byte count and slice string are recomputed and saved in both the merge and
                // no-merge cases.
                bean.setCurrentBytes(sumSliceBytes(slices));
                bean.setSlices(DownloadSlice.joinSlices(slices));
                bean.setM3u8Status(info.getDescription());
                bean.setM3u8Info(info.getTitle());

                environment.getDBHelper().updateProgress(bean);
            }

            DownloadLog.log("manager currentBytes="+bean.getCurrentBytes()+", total="+bean.getTotalBytes());

            if(environment.getDownloadListener() != null){
                try {
                    environment.getDownloadListener().onBeanUpdated(bean);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Anything other than RUNNING or WAITING_FOR_RETRY ends tracking, so later callbacks
            // for this id return early.
            if (!isActive(status)) {
                // remove references
                removeDownloadState(bean.getId());
            }
        }
    }

    @Override
    public boolean isScreenON() {
        return environment.isScreenON();
    }
}
