package com.uzmap.pkg.uzcore;

/**
 * The page a refresh header is bound to.
 */
public interface PageCallback {

    void reload();
}
