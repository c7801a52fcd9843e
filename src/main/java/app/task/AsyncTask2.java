package app.task;

/** A task for AsyncExecutor.submit: doInBackground on the pool, onPostExecute on the main thread. */
public abstract class AsyncTask2<T> extends AsyncExecutor.AsyncTask2<T> {
}
