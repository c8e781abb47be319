// Stand-in for the engine maker's authenticity check, which is not part of this project (see README).
package com.uzmap.pkg.uzapp;

/**
 * Stand-in for the engine maker's authenticity check. This build is not the maker's official app,
 * so the check always answers false.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static boolean isOfficialApp() {
        return false;
    }
}
