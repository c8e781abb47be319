package com.uzmap.pkg.uzkit.request;

/**
 * Hears a request's progress and end, on the request's own thread.
 */
public abstract class RequestCallback {

    public abstract void onFinish(HttpResult result);

    /**
     * curLen bytes have arrived, percent of the whole (0 while the size is unknown).
     */
    public abstract void onProgress(long curLen, double percent);
}
