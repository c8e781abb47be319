/*
 * Asks the user whether to install and reports the choice through a ConfirmCallback. The prompt
 * has OK and Cancel buttons. On OK, the page is marked finished before the callback is told yes;
 * every other outcome reports no. It runs as a posted task from DialogPage.showInstallPrompt.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.content.DialogInterface;

import com.uzmap.pkg.uzcore.external.DialogHelper;
import com.uzmap.pkg.uzkit.support.ConfirmCallback;
import com.uzmap.pkg.uzkit.support.FuncRes;

class InstallPromptRunnable implements Runnable {

    private final ConfirmCallback callback;
    final DialogPage page;

    InstallPromptRunnable(DialogPage page, ConfirmCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        DialogHelper.Options dialog = DialogHelper.createOptions(FuncRes.PROMPT_TITLE,
                FuncRes.PROMPT_MESSAGE);
        dialog.setPositiveButton(FuncRes.BTN_OK);
        dialog.setNegativeButton(FuncRes.BTN_CANCEL);
        DialogHelper.show(page.appHost.getActivity(), dialog, new DialogHelper.Callback() {

            @Override
            public void onClick(int index, String text) {
                // Only the positive button counts as yes; Cancel or any other index reports false.
                if (DialogInterface.BUTTON_POSITIVE == index) {
                    // The page is marked finished before the callback runs, so code reached from
                    // the callback already sees isFinished as true.
                    page.setFinished(true);
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        });
    }

}
