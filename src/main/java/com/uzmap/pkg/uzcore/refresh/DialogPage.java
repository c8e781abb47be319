package com.uzmap.pkg.uzcore.refresh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uzmap.pkg.lib.ui.TaskUtil;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.ModuleOptions;
import com.uzmap.pkg.uzkit.request.HttpDownload;
import com.uzmap.pkg.uzkit.support.ConfirmCallback;
import com.uzmap.pkg.uzkit.support.FuncRes;
import com.uzmap.pkg.uzkit.support.model.UpdateInfo;

import java.io.File;

public class DialogPage extends LinearLayout implements PageComponent {

    private int viewId;

    public static interface AppHost {
        Activity getActivity();
        boolean requestFinishApp(boolean fromUserAction);
        boolean requestRebootApp();
    }

    private boolean finished;

    private Listener listener;

    /** The engine's side, which the host hands in. */
    AppHost appHost;

    ProgressDialog progressDialog;

    public DialogPage(Context context) {
        super(context);
        viewId = TaskController.newId(this);
        setOnClickListener(this);
    }

    public static final int dpToPx(int dp) {
        return UZCoreUtil.dipToPix(dp);
    }

    public static final int dpToPxScaled(int dp) {
        return UZCoreUtil.dipToPix(dp);
    }

    public final void setAppHost(AppHost appHost) {
        this.appHost = appHost;
    }

    /**
     * Shows the update's version, size and time; OK downloads and installs it. A mandatory
     * update can't be turned down.
     */
    public void showUpdateInfo(boolean mandatory, UpdateInfo info) {
        TaskUtil.post(new UpdateInfoRunnable(this, mandatory, info), 0);
    }

    /**
     * Asks whether to install; callback hears the answer.
     */
    public void showInstallPrompt(ConfirmCallback callback) {
        TaskUtil.post(new InstallPromptRunnable(this, callback), 0);
    }

    /**
     * After an update: offers a reboot, or tells of new features with an exit button when
     * tipFeatureUpdated; a failed one shows the failed toast.
     */
    public void showRebootPrompt(boolean success, boolean tipFeatureUpdated) {
        TaskUtil.post(new RebootPromptRunnable(this, success, tipFeatureUpdated), 0);
    }

    public void showExitPrompt(String message) {
        TaskUtil.post(new ExitPromptRunnable(this, message), 0);
    }

    /**
     * Downloads url to the cache folder under a progress dialog, then installs it.
     */
    void startDownload(String url, boolean mandatory) {
        TaskUtil.post(new ShowProgressRunnable(this, FuncRes.UPD_DOWNLOADING), 0);
        HttpDownload download = new HttpDownload(url,
                new File(getContext().getCacheDir(), "update.apk").getPath());
        download.setCallback(new DownloadCallback(this, download, mandatory));
        download.execute();
    }

    /**
     * type 0 is progress, 1 a finished download and 2 a failed one.
     */
    void updateProgress(int type, int progress) {
        TaskUtil.post(new UpdateProgressRunnable(this, type, progress), 0);
    }

    /**
     * Keeps an install button up for the downloaded package.
     */
    void promptInstall(String apkPath) {
        TaskUtil.post(new InstallButtonRunnable(this, apkPath), 0);
    }

    void removeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onBind(ModuleOptions opts) {
    }

    public void onResult(String key, String text) {
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void onStateChanged(boolean hide, boolean animated) {
        setFinished(hide);
    }

    public final boolean isFinished() {
        return finished;
    }

    public int getDefaultHeight() {
        return getContentHeight();
    }

    public int getContentHeight() {
        return dpToPx(45);
    }

    @Override
    public int getId() {
        return viewId;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onViewClick(v.getId(), v.getTag());
    }

}
