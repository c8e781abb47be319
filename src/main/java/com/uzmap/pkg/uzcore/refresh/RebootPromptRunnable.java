/*
 * Reports how an update ended. A failure shows only a toast. A success shows a dialog that either
 * announces new features with a lone exit button, or offers reboot and cancel. Its click handler
 * maps the positive button to requestRebootApp and the exit button to requestFinishApp. Cancel in
 * the plain case does nothing.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.content.DialogInterface;

import com.uzmap.pkg.uzcore.external.DialogHelper;
import com.uzmap.pkg.uzcore.external.ToastUtil;
import com.uzmap.pkg.uzkit.support.FuncRes;

class RebootPromptRunnable implements Runnable {

    private final boolean tipFeatureUpdated;
    private final boolean isSuccess;
    final DialogPage page;

    RebootPromptRunnable(DialogPage page, boolean isSuccess, boolean tipFeatureUpdated) {
        this.page = page;
        this.isSuccess = isSuccess;
        this.tipFeatureUpdated = tipFeatureUpdated;
    }

    @Override
    public void run() {
        // A failed update gets a toast and no dialog, so no button can trigger a reboot or exit.
        if (!isSuccess) {
            ToastUtil.show(FuncRes.UPD_FAILED);
        } else {
            DialogHelper.Options dialog = DialogHelper.createOptions(FuncRes.UPDATE_TITLE, null);
            // The feature notice gets only a negative button, so its sole click lands in the exit
            // branch below. The plain case gets positive reboot and negative cancel.
            if (tipFeatureUpdated) {
                dialog.setMessage(FuncRes.HAS_NEW_FEATURE_HOT_UPDATED);
                dialog.setNegativeButton(FuncRes.EXIT_BTN_TEXT);
            } else {
                dialog.setMessage(FuncRes.FEATURE_UPDATED);
                dialog.setPositiveButton(FuncRes.BTN_REBOOT);
                dialog.setNegativeButton(FuncRes.BTN_CANCEL);
            }
            DialogHelper.show(page.appHost.getActivity(), dialog, new DialogHelper.Callback() {

                @Override
                public void onClick(int index, String text) {
                    // Positive can come only from the reboot button, which exists only when
                    // tipFeatureUpdated is false.
                    if (DialogInterface.BUTTON_POSITIVE == index) {
                        if (page.appHost != null)
                            page.appHost.requestRebootApp();
                    } else if (tipFeatureUpdated && page.appHost != null) {
                        // The notice's one button exits, so the update takes effect on the next start.
                        page.appHost.requestFinishApp(true);
                    }
                }
            });
        }
    }

}
