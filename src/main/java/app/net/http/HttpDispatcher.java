/*
 * send records each request in the shared running list and arms a delayed watchdog message keyed
 * by that request. It then runs perform on a pool thread. Afterwards it cancels the watchdog
 * message, drops the request from the list and, unless the request was aborted, posts the
 * callback. cancelByTag and release find their requests through the running list. The lazily built
 * singleton is cleared by release, so a later getInstance builds a new pool.
 */
package app.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HttpRequests on a thread pool and hands each answer to its callback on the main thread.
 * enqueue, execute, dispatch and send are the same asynchronous send. Requests still running
 * after HttpRequest.OVERTIME_MS are aborted (HttpResponseHandler).
 */
public class HttpDispatcher {
    private static HttpDispatcher instance;

    /**
     * At most four requests run at once; the rest wait in the executor's queue while their
     * overtime timers already count.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Overtime messages use what 0 with the request as obj, delivered on the main looper.
     */
    private final HttpResponseHandler watchdog = new HttpResponseHandler(this, Looper.getMainLooper());
    /**
     * Guarded by its own monitor, since pool threads and callers change it concurrently.
     */
    private final List<HttpRequest> running = new ArrayList<HttpRequest>();

    public static synchronized HttpDispatcher getInstance() {
        if (instance == null) {
            instance = new HttpDispatcher();
        }
        return instance;
    }

    public void send(final HttpRequest request) {
        synchronized (running) {
            running.add(request);
        }
        // Keying the message by the request lets removeMessages(0, request) cancel only this
        // request's timer.
        final Message overtime = Message.obtain(watchdog, 0, request);
        watchdog.sendMessageDelayed(overtime, HttpRequest.OVERTIME_MS);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // perform blocks this pool thread and returns null on failure or abort.
                final String result = request.perform();
                watchdog.removeMessages(0, request);
                synchronized (running) {
                    running.remove(request);
                }
                // Aborted requests and those without a callback end here, and nothing is posted to
                // the main thread.
                if (request.isAborted() || request.getCallback() == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because abort can happen between posting and running on
                        // the main thread.
                        if (!request.isAborted()) {
                            // A null result reports failure with "" as data; a successful empty
                            // body also gives "", but with true.
                            request.getCallback().onResult(result != null, result == null ? "" : result);
                        }
                    }
                });
            }
        });
    }

    public void enqueue(HttpRequest request) {
        send(request);
    }

    public void execute(HttpRequest request) {
        send(request);
    }

    public void dispatch(HttpRequest request) {
        send(request);
    }

    /** Aborts the running requests with this tag; their callbacks are not called. */
    public void cancelByTag(String tag) {
        List<HttpRequest> matched = new ArrayList<HttpRequest>();
        synchronized (running) {
            for (HttpRequest request : running) {
                // getTag's Object is compared with equals, and a null tag matches nothing. Matches
                // are aborted outside the lock, so disconnect never runs while the list is held.
                if (tag != null && tag.equals(request.getTag())) {
                    matched.add(request);
                }
            }
        }
        for (HttpRequest request : matched) {
            request.abort();
        }
    }

    /** Aborts every request and stops the pool; the next getInstance makes a new dispatcher. */
    public void release() {
        // Uses the class lock that the synchronized getInstance also takes, so getInstance returns
        // a new dispatcher after this.
        synchronized (HttpDispatcher.class) {
            if (instance == this) {
                instance = null;
            }
        }
        List<HttpRequest> all;
        synchronized (running) {
            all = new ArrayList<HttpRequest>(running);
        }
        for (HttpRequest request : all) {
            request.abort();
        }
        // Drops every pending overtime message of this dispatcher.
        watchdog.removeCallbacksAndMessages(null);
        // shutdownNow interrupts running tasks and drops queued ones, which then never run and
        // never call back.
        executor.shutdownNow();
    }
}
