package com.uzmap.pkg.uzcore;

/**
 * The refresh headers' texts.
 */
public final class LocaleStrings {

    public static final String pullToRefresh = "下拉可以刷新";

    public static final String releaseToRefresh = "松开立即刷新";

    public static final String refreshing = "正在刷新...";

    public static final String lastUpdated = "最后更新";

    private LocaleStrings() {
    }
}
