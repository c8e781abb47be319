/*
 * Retry button handler: closes the notice and reloads the page, but does nothing until a page is
 * bound.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final DefaultRefreshHeader header;

    RetryClickListener(DefaultRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.page != null) {
            header.finish(false);
        }
    }
}
