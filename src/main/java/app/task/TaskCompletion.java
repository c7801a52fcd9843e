/*
 * Runnable posted to the main thread that calls the task's onCancelled; TaskFuture uses it when a
 * task is cancelled or interrupted.
 */
package app.task;

import app.task.AsyncExecutor.AsyncTask2;

class TaskCompletion implements Runnable {
    final AsyncExecutor executor;
    final AsyncTask2 task;

    TaskCompletion(AsyncExecutor executor, AsyncTask2 task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.onCancelled();
    }
}
