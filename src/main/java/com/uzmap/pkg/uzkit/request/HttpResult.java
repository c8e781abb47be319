package com.uzmap.pkg.uzkit.request;

/**
 * How a request ended: the HTTP status, or 0 when no answer came.
 */
public class HttpResult {

    private final int statusCode;

    HttpResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean success() {
        return statusCode >= 200 && statusCode < 300;
    }
}
