/*
 * Client-side entry point that turns calls to add, pause, resume, restart, remove, rename and
 * query downloads into work for DownloadService. While the service field is null, each call puts
 * an action number and its arguments in a Bundle and binds to or starts the service with it. Once
 * the field holds a binder, the same call runs as a task on a single-thread executor, so those
 * tasks run in the order they were submitted. init must run first: getInstance throws before it,
 * and the static context is set there. The class also keeps callback registries keyed by request
 * id and download id, plus a per-download speed sampler that notifications read.
 */
package com.transsion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

  final String logTag = "DownloadManager";
  /**
   * Set only by init, and each init call replaces it with a new manager.
   */
  static DownloadManager instance;
  /**
   * Observers for every download; the copy-on-write list allows iteration while other threads add
   * or remove.
   */
  final CopyOnWriteArrayList<DownloadCallbackAdapter> globalObservers =
      new CopyOnWriteArrayList<DownloadCallbackAdapter>();
  /**
   * Add-request callbacks keyed by requestId; a key already present makes addDownload ignore the
   * repeat.
   */
  final Hashtable<Long, DownloadCallbackAdapter> pendingRequests =
      new Hashtable<Long, DownloadCallbackAdapter>();
  /**
   * One callback per download id; a new registration replaces the old one.
   */
  final Hashtable<Integer, DownloadCallbackAdapter> observers =
      new Hashtable<Integer, DownloadCallbackAdapter>();
  boolean enabled = true;
  /**
   * Set true on the first bind and not reset in this class, so later calls made before the
   * connection arrives only start the service.
   */
  boolean bound = false;
  Hashtable<Integer, SpeedCalculator> speedCalculators =
      new Hashtable<Integer, SpeedCalculator>();
  Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * One worker thread, so the tasks queued after binding run one at a time.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();
  ServiceConnection serviceConnection;
  DownloadConfig config;
  static Context appContext;

  public static void init(Context context, DownloadConfig config) {
    appContext = context.getApplicationContext();
    instance = new DownloadManager(config);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_ON");
    filter.addAction("android.intent.action.SCREEN_OFF");
    // Screen on and off broadcasts go to a ScreenReceiver registered on the application context.
    appContext.registerReceiver(new ScreenReceiver(), filter);
  }

  DownloadHandler service;
  IBinder.DeathRecipient deathRecipient = new BinderDeathRecipient(this);

  /**
   * Only creates the connection and listener objects; nothing binds until the first command.
   */
  DownloadManager(DownloadConfig config) {
    serviceConnection = new DownloadServiceConnection(this);
    listener = new DownloadCallbackImpl(this);
    this.config = config;
  }

  /**
   * Binds at most once while bound is true, with the first call's bundle on the intent. Later
   * calls before the connection arrives hand their bundle to the service as a start command.
   */
  private void bindDownloadService(Bundle init) {
    Intent intent = new Intent(appContext, DownloadService.class);
    if (init != null) {
      // The config goes into every bundle, so the service gets the caller's settings with each
      // command sent before binding.
      init.putParcelable("download_config", config);
      intent.putExtras(init);
    }
    if (!bound) {
      Log.i(logTag, "bindDownloadService");
      appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
      bound = true;
    } else {
      appContext.startService(intent);
    }
  }

  DownloadListener2 listener;

  public static Context getContext() {
    return appContext;
  }

  public static DownloadManager getInstance() {
    if (instance != null) {
      return instance;
    } else {
      // Thrown when init has not run; note the type is IllegalArgumentException.
      throw new IllegalArgumentException("downloader has not been initialized");
    }
  }

  /**
   * Returns 0 for an id that was never sampled, or whose sampler has been idle for more than 5
   * seconds.
   */
  public long getSpeed(int downloadId) {
    if (speedCalculators.containsKey(downloadId)) {
      SpeedCalculator speedCalculator = speedCalculators.get(downloadId);
      return speedCalculator.getSpeed();
    }
    return 0;
  }

  /**
   * Estimates bytes per second from two samples of a growing byte count. The first window is 200
   * ms, and each later one is at least 2000 ms. Example: 1,000,000 bytes at t=0 sets the baseline,
   * then 1,500,000 at t=2500 ms gives (500000*1000)/2500 = 200000 bytes/s.
   */
  public static class SpeedCalculator {

    long refreshInterval = 0L;
    //上一次采样的时间
    long lastSampleTime = 0L;
    //上一次的下载进度
    long lastBytes = 0L;
    //当前下载速度计算结果
    long speed = 0L;

    public long getSpeed() {
      //如果距离上次刷新已经有5秒，直接返回0
      if (System.currentTimeMillis() - lastSampleTime > 5000) {
        return 0;
      }
      return speed;
    }

    public void updateProgress(long downloadBytes) {
      //如果还没有进行过采样，或采样的数据过期
      if (lastBytes == 0 || lastBytes > downloadBytes
          || lastSampleTime > System.currentTimeMillis()) {
        lastBytes = downloadBytes;
        lastSampleTime = System.currentTimeMillis();
        refreshInterval = 200;
      }
      if (System.currentTimeMillis() - lastSampleTime > refreshInterval) {
        //下载速度(bytes/s)
        speed = (downloadBytes - lastBytes) * 1000 / (System.currentTimeMillis() - lastSampleTime);
        lastSampleTime = System.currentTimeMillis();
        lastBytes = downloadBytes;
        refreshInterval = 2000;
      }
    }
  }

  /**
   * A sampler is created the first time an id is seen; entries are not removed in this class.
   */
  public void updateSpeed(DownloadBean downloadBean) {
    if (speedCalculators.containsKey(downloadBean.getId())) {
      SpeedCalculator speedCalculator = speedCalculators.get(downloadBean.getId());
      speedCalculator.updateProgress(downloadBean.getCurrentBytes());
    } else {
      SpeedCalculator speedCalculator = new SpeedCalculator();
      speedCalculator.updateProgress(downloadBean.getCurrentBytes());
      speedCalculators.put(downloadBean.getId(), speedCalculator);
    }
  }

  public void query(DownloadQuery query) {
    if (service == null) {
      Bundle init = new Bundle();
      init.putInt("action", 6);
      init.putParcelable("download_query", query);
      bindDownloadService(init);
    } else {
      executor.execute(new QueryDownloadTask(this, query));
    }
  }

  /**
   * Bundle action numbers used before binding: 1 add, 2 pause, 3 resume, 4 restart, 5 remove, 6
   * query, 7 rename; the service side reads the same numbers.
   */
  public void addDownload(DownloadRequest request) {
    // The duplicate check and the insert share a class-wide lock, so two threads adding the same
    // requestId cannot both register. Requests without a callback skip the check and are always
    // sent.
    synchronized (DownloadManager.class) {
      //保存回调
      if (request.callback != null) {
        if (pendingRequests.containsKey(request.requestId)) {
          Log.i(logTag, "same request, ignore add");
          return;
        }
        if (request.callback != null) {
          pendingRequests.put(request.requestId, request.callback);
        }
      }
    }
    if (service == null) {
      Bundle init = new Bundle();
      init.putInt("action", 1);
      init.putParcelable("download_request", request);
      bindDownloadService(init);
    } else {
      executor.execute(new AddDownloadTask(this, request));
    }
  }

  /**
   * Changes the shared config in place and queues a ListenerRegisterTask even before binding; with
   * a null config the new directory is dropped.
   */
  public void setDownloadDir(String dir) {
    if (config != null) {
      config.downloadDir = dir;
      executor.execute(new ListenerRegisterTask(this));
    }
  }

  /**
   * Ids travel as an int array under "download_ids"; a call with no ids sends an empty array.
   */
  public void removeDownloads(int... ids) {
    if (service == null) {
      Bundle init = new Bundle();
      init.putInt("action", 5);
      init.putIntArray("download_ids", ids);
      bindDownloadService(init);
    } else {
      executor.execute(new DeleteDownloadTask(this, ids));
    }
  }

  public void addGlobalObserver(DownloadCallbackAdapter callback) {
    synchronized (DownloadManager.class) {
      // The contains-then-add runs under the class lock, so each observer is held at most once.
      if (!globalObservers.contains(callback)) {
        globalObservers.add(callback);
      }
    }
  }

  public void removeGlobalObserver(DownloadCallbackAdapter downloadCallback) {
    synchronized (DownloadManager.class) {
      if (globalObservers.contains(downloadCallback)) {
        globalObservers.remove(downloadCallback);
      }
    }
  }


  public void addObserverForId(int id, DownloadCallbackAdapter callback) {
    synchronized (DownloadManager.class) {
      if (callback != null) {
        // A null callback is ignored, and any callback already registered for the id stays.
        observers.remove(id);
        observers.put(id, callback);
      }
    }
  }

  public void pauseDownloads(int... ids) {
    if (service == null) {
      Bundle init = new Bundle();
      init.putInt("action", 2);
      init.putIntArray("download_ids", ids);
      bindDownloadService(init);
    } else {
      executor.execute(new PauseDownloadTask(this, ids));
    }
  }

  public void restartDownloads(int... ids) {
    if (service == null) {
      Bundle init = new Bundle();
      init.putInt("action", 4);
      init.putIntArray("download_ids", ids);
      bindDownloadService(init);
    } else {
      executor.execute(new RestartDownloadTask(this, ids));
    }
  }

  public void resumeDownloads(int... ids) {
    if (service == null) {
      Bundle init = new Bundle();
      init.putInt("action", 3);
      init.putIntArray("download_ids", ids);
      bindDownloadService(init);
    } else {
      executor.execute(new ResumeDownloadTask(this, ids));
    }
  }

  /**
   * Renames the row (and, with renameFile set, the file name in its local_uri). Before binding,
   * the bundle carries the id, the title and the flag.
   */
  public void updateDownload(int id, String title, boolean renameFile) {
    if (service == null) {
      Bundle init = new Bundle();
      init.putInt("action", 7);
      // Here "download_ids" holds a single int, not an array as in the other actions, and the
      // rename flag travels under the key "delete".
      init.putInt("download_ids", id);
      init.putString("title", title);
      init.putBoolean("delete", renameFile);
      bindDownloadService(init);
    } else {
      // After binding, the rename runs as a DeleteDownloadTask2 with the id, the title and the
      // flag.
      executor.execute(new DeleteDownloadTask2(this, id, title, renameFile));
    }
  }


}
