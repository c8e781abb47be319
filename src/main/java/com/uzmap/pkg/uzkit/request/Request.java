package com.uzmap.pkg.uzkit.request;

/**
 * An HTTP request that runs on a thread of its own and reports to its callback from there.
 */
public abstract class Request {

    protected final String url;

    private RequestCallback callback;

    protected Request(String url) {
        this.url = url;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result = perform();
                if (callback != null) {
                    callback.onFinish(result);
                }
            }
        }, "Request").start();
    }

    protected abstract HttpResult perform();

    protected void reportProgress(long curLen, double percent) {
        if (callback != null) {
            callback.onProgress(curLen, percent);
        }
    }
}
