/*
 * Receives a prompt's single yes-or-no outcome through onResult's confirmed flag.
 */
package com.uzmap.pkg.uzkit.support;

public interface ConfirmCallback {

    void onResult(boolean confirmed);
}
