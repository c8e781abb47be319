package com.uzmap.pkg.uzcore.refresh;

import com.uzmap.pkg.uzcore.external.ToastUtil;
import com.uzmap.pkg.uzkit.support.FuncRes;

/**
 * Applies a download status to the page's progress dialog on the thread TaskUtil posts to. Type 0
 * moves the bar, type 1 sets the final value and dismisses the dialog, and type 2 dismisses it and
 * shows the failure toast. Other type values change nothing.
 */
class UpdateProgressRunnable implements Runnable {

    private final int progress;
    private final int type;
    final DialogPage page;

    UpdateProgressRunnable(DialogPage page, int type, int progress) {
        this.page = page;
        this.type = type;
        this.progress = progress;
    }

    @Override
    public void run() {
        // With no dialog open, every type is ignored, including a failure, which then shows no
        // toast.
        if (page.progressDialog != null) {
            if (type == 0) {
                page.progressDialog.setProgress(progress);
            } else if (1 == type) {
                page.progressDialog.setProgress(progress);
                page.removeProgressDialog();
            } else if (2 == type) {
                page.removeProgressDialog();
                ToastUtil.show(FuncRes.UPD_FAILED);
            }
        }
    }

}
