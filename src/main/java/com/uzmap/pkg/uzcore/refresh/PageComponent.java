package com.uzmap.pkg.uzcore.refresh;

import android.view.View;

/**
 * A view that a page shows; clicks on it go to its listener.
 */
public interface PageComponent extends View.OnClickListener {

    int getId();

    interface Listener {
        void onViewClick(int id, Object tag);
    }
}
