package com.uzmap.pkg.uzkit.request;

import com.uzmap.pkg.lib.ui.TaskUtil;

/**
 * An HTTP request that runs on a thread of its own and reports to its callback on the main
 * thread.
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
                final HttpResult result = perform();
                TaskUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish(result);
                        }
                    }
                }, 0);
            }
        }, "Request").start();
    }

    protected abstract HttpResult perform();

    protected void reportProgress(final long curLen, final double percent) {
        TaskUtil.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(curLen, percent);
                }
            }
        }, 0);
    }
}
