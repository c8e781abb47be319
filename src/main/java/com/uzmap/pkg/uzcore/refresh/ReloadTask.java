package com.uzmap.pkg.uzcore.refresh;

/**
 * Wraps header.reload so it can be posted to run later.
 */
class ReloadTask implements Runnable {

    final DefaultRefreshHeader header;

    ReloadTask(DefaultRefreshHeader pw) {
        this.header = pw;
    }

    @Override
    public void run() {
        header.reload();
    }
}
