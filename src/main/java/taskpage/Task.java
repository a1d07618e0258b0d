package taskpage;

import android.os.AsyncTask;

import task.MyCloseable;

/**
 * Base of the server call tasks: doInBackground runs off the main thread, and its result (null
 * included) goes to the callback on the main thread, also when execute was called from another
 * thread. After close() the callback is no longer called.
 */
public abstract class Task<P, R> extends AsyncTask<P, Void, R> implements MyCloseable {
    private final Callback<R> callback;
    private volatile boolean closed = false;

    public Task(Callback<R> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(R result) {
        if (!closed && callback != null) {
            callback.onFinish(result);
        }
    }

    @Override
    public void close() {
        closed = true;
        cancel(false);
    }
}
