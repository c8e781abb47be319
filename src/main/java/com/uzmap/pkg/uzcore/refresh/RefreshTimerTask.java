/*
 * One countdown tick for the test-version notice: closes it without a reload once the countdown is
 * missing or at zero, otherwise counts down and reposts itself one second later.
 */
package com.uzmap.pkg.uzcore.refresh;

class RefreshTimerTask implements Runnable {

    final DefaultRefreshHeader header;

    RefreshTimerTask(DefaultRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        if (header.countdown == null || !header.countdown.isRunning()) {
            header.finish(true);
        } else {
            header.countdown.tick();
            header.postDelayed(header.timerTask, 1000);
        }
    }
}
