/*
 * Runs AsyncTask2 jobs on a thread pool and delivers their callbacks on the main thread. submit
 * calls onPreExecute on the caller's thread. It then wraps the task in a TaskCallable, which runs
 * doInBackground and posts onPostExecute through ResultPoster, and in a TaskFuture, whose done()
 * posts onCancelled through TaskCompletion on cancellation or interruption. The pool is static, so
 * all instances share it.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AsyncExecutor {
    static final String tag;
    private static ExecutorService executor;
    public static Handler handler;
    public static AsyncExecutor instance;

    /**
     * Subclasses implement doInBackground; the other hooks are optional and do nothing by default.
     */
    public static abstract class AsyncTask2<T> {
        public abstract T doInBackground();

        public void onPreExecute() {
        }

        public void onPostExecute(T t) {
        }

        public void onCancelled() {
        }
    }

    /** Other names of the task type that submit takes. */
    public static abstract class Task<T> extends AsyncTask2<T> {
    }

    public static abstract class BackgroundTask<T> extends AsyncTask2<T> {
    }

    public static AsyncExecutor getInstance() {
        if (instance == null) {
            synchronized (AsyncExecutor.class) {
                if (instance == null) {
                    instance = new AsyncExecutor();
                }
            }
        }
        return instance;
    }

    static {
        tag = "e";
        // Bound to the main looper, so every posted callback runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        instance = null;
    }

    public AsyncExecutor() {
        this(null);
    }

    /**
     * Each construction replaces the static pool and first shuts the previous one down, which
     * interrupts tasks still running on it. A null argument means a new cached thread pool.
     */
    public AsyncExecutor(ExecutorService executorService) {
        if (executor != null) {
            shutdown();
        }
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        executor = executorService;
    }

    /**
     * Needs a live pool: after shutdown() the field is null until another instance is constructed.
     */
    public <T> FutureTask<T> submit(AsyncTask2<T> asyncTask) {
        asyncTask.onPreExecute();
        TaskCallable callable = new TaskCallable(this, asyncTask);
        TaskFuture futureTask = new TaskFuture(this, callable, asyncTask);
        executor.execute(futureTask);
        return futureTask;
    }

    /**
     * shutdownNow interrupts running tasks and discards queued ones, then the pool field is
     * cleared.
     */
    public static synchronized void shutdown() {
        if (!(executor == null || executor.isShutdown())) {
            executor.shutdownNow();
        }
        executor = null;
    }

    final void postCompletion(AsyncTask2 asyncTask) {
        handler.post(new TaskCompletion(this, asyncTask));
    }

    /**
     * Returns the result unchanged, so TaskCallable can also return it as the future's value.
     */
    final <T> T postResult(AsyncTask2<T> asyncTask2, T result) {
        handler.post(new ResultPoster(this, asyncTask2, result));
        return result;
    }
}
