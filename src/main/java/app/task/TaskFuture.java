/*
 * FutureTask that inspects the task's outcome in done(), once the callable finishes, fails or is
 * cancelled. Cancellation and interruption post onCancelled to the main thread. A failure in
 * doInBackground is rethrown as a RuntimeException carrying the original cause.
 */
package app.task;

import android.util.Log;

import app.task.AsyncExecutor.AsyncTask2;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {
    final AsyncExecutor executor;
    final AsyncTask2 task;

    TaskFuture(AsyncExecutor executor, Callable callable, AsyncTask2 task) {
        super(callable);
        this.executor = executor;
        this.task = task;
    }

    @Override
    protected void done() {
        // get() does not block here, because done() runs only after the future has completed. It
        // rethrows the outcome so the catches below can sort it.
        try {
        get();
        } catch (InterruptedException interruptedException) {
            Log.e(AsyncExecutor.tag, interruptedException.getMessage());
            this.executor.postCompletion(this.task);
            interruptedException.printStackTrace();
        } catch (ExecutionException e) {
            Log.e(AsyncExecutor.tag, e.getMessage());
            e.printStackTrace();
            // For a failed run, done() is called from the pool thread that ran the task, so the
            // exception is raised there.
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e2) {
            this.executor.postCompletion(this.task);
            Log.e(AsyncExecutor.tag, e2.getMessage());
            e2.printStackTrace();
        }
    }
}
