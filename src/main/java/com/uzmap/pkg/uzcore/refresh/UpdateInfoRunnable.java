/*
 * Shows an update's version, size and time in a dialog, titled differently for mandatory updates.
 * Pressing OK starts the download through page.startDownload with the update's URL and the
 * mandatory flag. A mandatory update gets only OK. An optional one also gets Cancel, which closes
 * the dialog without downloading.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.content.DialogInterface;

import com.uzmap.pkg.uzcore.external.DialogHelper;
import com.uzmap.pkg.uzkit.support.FuncRes;
import com.uzmap.pkg.uzkit.support.model.UpdateInfo;

class UpdateInfoRunnable implements Runnable {

    private final boolean mandatory;
    private final UpdateInfo info;
    final DialogPage page;

    UpdateInfoRunnable(DialogPage page, boolean mandatory, UpdateInfo info) {
        this.page = page;
        this.mandatory = mandatory;
        this.info = info;
    }

    @Override
    public void run() {
        // Puts the tips, a blank line, then labelled lines; the size value sits on its own line
        // after its label, so a size of 5MB reads as the size label, a newline, then 5MB.
        DialogHelper.Options dialog = DialogHelper.createOptions(mandatory ? FuncRes.UPD_MANDATORY
                : FuncRes.UPD_INFO_TITLE, FuncRes.UPD_INFO_TIPS + "\n\n"
                + FuncRes.UPD_INFO_VERSION + "：" + info.version + "\n" + FuncRes.UPD_INFO_SIZE
                + "：\n" + info.size + "\n" + FuncRes.UPD_INFO_TIME + "："
                + info.time + "\n");
        // Both branches set OK; only the optional update adds Cancel, so a mandatory one offers no
        // way to decline.
        if (mandatory) {
            dialog.setPositiveButton(FuncRes.BTN_OK);
        } else {
            dialog.setPositiveButton(FuncRes.BTN_OK);
            dialog.setNegativeButton(FuncRes.BTN_CANCEL);
        }
        DialogHelper.show(page.appHost.getActivity(), dialog, new DialogHelper.Callback() {

            @Override
            public void onClick(int index, String text) {
                // Any index other than the positive button leaves the update untouched.
                if (DialogInterface.BUTTON_POSITIVE == index) {
                    page.startDownload(info.url, mandatory);
                }
            }
        });
    }

}
