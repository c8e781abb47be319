/*
 * Holds the fixed Chinese texts of the update, install and exit dialogs as constants; nothing here
 * computes or changes them.
 */
package com.uzmap.pkg.uzkit.support;

/**
 * The update and exit prompts' texts.
 */
public final class FuncRes {

    /**
     * Button labels shared by the dialogs below.
     */
    public static final String BTN_OK = "确定";
    public static final String BTN_CANCEL = "取消";
    public static final String BTN_INSTALL = "安装";
    public static final String BTN_REBOOT = "重启";

    public static final String UPD_INFO_TITLE = "发现新版本";
    public static final String UPD_MANDATORY = "发现新版本，需要更新后才能使用";
    public static final String UPD_INFO_TIPS = "新版本已发布，是否立即更新？";
    /**
     * Labels for the version, size and release time that UpdateInfo carries.
     */
    public static final String UPD_INFO_VERSION = "版本";
    public static final String UPD_INFO_SIZE = "大小";
    public static final String UPD_INFO_TIME = "发布时间";
    public static final String UPD_DOWNLOADING = "正在下载新版本";
    public static final String UPD_FAILED = "更新失败";

    public static final String UP_DONE_TITLE = "下载完成";
    public static final String INSTALL_TXT = "新版本已下载，请安装后使用";

    public static final String PROMPT_TITLE = "安装提示";
    public static final String PROMPT_MESSAGE = "新版本已准备好，是否现在安装？";

    public static final String UPDATE_TITLE = "更新完成";
    public static final String FEATURE_UPDATED = "更新已完成，重启应用后生效";
    /**
     * Unlike FEATURE_UPDATED, which asks for a restart, this says the change applies at the next
     * launch.
     */
    public static final String HAS_NEW_FEATURE_HOT_UPDATED = "新功能已更新，下次启动应用时生效";

    public static final String EXIT_TITLE = "退出应用";
    public static final String EXIT_BTN_TEXT = "退出";

    /**
     * Private, so the class is never instantiated.
     */
    private FuncRes() {
    }
}
