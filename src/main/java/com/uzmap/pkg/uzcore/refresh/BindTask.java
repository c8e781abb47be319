/*
 * Runnable that records the given callback as the header's bound page when it runs;
 * showTestVersion posts it with no delay.
 */
package com.uzmap.pkg.uzcore.refresh;

import com.uzmap.pkg.uzcore.PageCallback;

class BindTask implements Runnable {

    final DefaultRefreshHeader header;
    private final PageCallback callback;

    BindTask(final DefaultRefreshHeader header, final PageCallback callback) {
        this.header = header;
        this.callback = callback;
    }

    @Override
    public void run() {
        header.bind(callback);
    }
}
