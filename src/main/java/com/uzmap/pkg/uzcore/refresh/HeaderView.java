package com.uzmap.pkg.uzcore.refresh;

/**
 * A refresh header as a PageHost sees it. Its listener hears whether a check succeeded.
 */
public interface HeaderView {

    interface Listener {
        void onCheck(boolean success);
    }
}
