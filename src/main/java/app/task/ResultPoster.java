/*
 * Runnable posted to the main-thread handler that passes a finished task's result to the task's
 * onPostExecute.
 */
package app.task;

import app.task.AsyncExecutor.AsyncTask2;

class ResultPoster implements Runnable {
    final AsyncExecutor executor;
    final AsyncTask2 task;
    final Object result;

    ResultPoster(AsyncExecutor executor, AsyncTask2 task, Object result) {
        this.executor = executor;
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        this.task.onPostExecute(this.result);
    }
}
