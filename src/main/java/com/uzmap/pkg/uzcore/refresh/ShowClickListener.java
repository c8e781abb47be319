/*
 * Show button handler: closes the test-version notice at once, without a reload.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.view.View;

class ShowClickListener implements View.OnClickListener {

    final DefaultRefreshHeader header;

    ShowClickListener(DefaultRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.finish(true);
    }
}
