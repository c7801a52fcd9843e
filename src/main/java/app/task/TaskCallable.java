/*
 * Callable run on the pool thread. It calls doInBackground, queues onPostExecute with the result
 * on the main thread, and returns the result as the future's value. An exception from
 * doInBackground skips the post and reaches TaskFuture as an ExecutionException.
 */
package app.task;

import app.task.AsyncExecutor.AsyncTask2;

import java.util.concurrent.Callable;

class TaskCallable implements Callable {
    final AsyncExecutor executor;
    final AsyncTask2 task;

    TaskCallable(AsyncExecutor executor, AsyncTask2 task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public Object call() {
        AsyncExecutor asyncExecutor = this.executor;
        AsyncTask2 task = this.task;
        Object result = task.doInBackground();
        asyncExecutor.postResult(task, result);
        return result;
    }
}
