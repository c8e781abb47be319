/*
 * Shows a dialog whose single button launches the installer for an already-downloaded package. The
 * button's click listener is replaced after the dialog is shown. Android's default handler would
 * dismiss the dialog, so the dialog stays up and the user can tap install again. It is posted by
 * DialogPage.promptInstall for mandatory updates.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.DialogHelper;
import com.uzmap.pkg.uzkit.support.FuncRes;

class InstallButtonRunnable implements Runnable {

    private final String apkPath;
    final DialogPage page;

    InstallButtonRunnable(DialogPage page, String apkPath) {
        this.page = page;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        DialogHelper.Options dialog = DialogHelper.createOptions(
                FuncRes.UP_DONE_TITLE,
                FuncRes.INSTALL_TXT);
        dialog.setPositiveButton(FuncRes.BTN_INSTALL);
        // The button can only be fetched after show, because an AlertDialog creates its buttons
        // when it is first shown.
        Button button = DialogHelper.show(page.appHost.getActivity(),
                dialog, null).getButton(Dialog.BUTTON_POSITIVE);
        // With no positive button found, the dialog keeps the default behaviour and no install is
        // wired to it.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UZCoreUtil.installApp(page.appHost.getActivity(), apkPath);
                }
            });
        }
    }

}
