package com.uzmap.pkg.uzkit.support.model;

/**
 * An app update: its version, size and release time as shown, and where to download it.
 */
public class UpdateInfo {

    public String version;

    public String size;

    public String time;

    public String url;
}
