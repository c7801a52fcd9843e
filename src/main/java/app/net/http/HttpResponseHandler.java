/*
 * Handler on a given Looper that aborts HTTP requests delivered as message objects and logs those
 * flagged as overtime. Messages carrying any other object, or null, are ignored.
 */
package app.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class HttpResponseHandler extends Handler {
    final HttpDispatcher owner;

    HttpResponseHandler(HttpDispatcher httpDispatcher, Looper looper) {
        super(looper);
        this.owner = httpDispatcher;
    }

    @Override
    public void handleMessage(Message message) {
        Object result = message.obj;
        if (result != null && (result instanceof HttpRequest)) {
            HttpRequest httpRequest = (HttpRequest) result;
            // The abort comes before the overtime check, so every request sent here is aborted
            // whether or not it timed out.
            httpRequest.abort();
            if (httpRequest.isOvertime()) {
                Log.i("THttpClient", "http request overtime, url=" + httpRequest.getUrl());
            }
        }
    }
}
