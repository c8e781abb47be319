/*
 * Posted by finish(false) to reload the header's bound page, if any.
 */
package com.uzmap.pkg.uzcore.refresh;

class ReloadTask implements Runnable {

    final DefaultRefreshHeader header;

    ReloadTask(DefaultRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.reload();
    }
}
