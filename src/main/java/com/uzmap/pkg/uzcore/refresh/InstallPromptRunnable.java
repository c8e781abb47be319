package com.uzmap.pkg.uzcore.refresh;

import android.content.DialogInterface;

import com.uzmap.pkg.uzcore.external.DialogHelper;
import com.uzmap.pkg.uzkit.support.ConfirmCallback;
import com.uzmap.pkg.uzkit.support.FuncRes;

class InstallPromptRunnable implements Runnable {

    private final ConfirmCallback onCallbackCompleted;
    final DialogPage page;

    InstallPromptRunnable(DialogPage page, ConfirmCallback function) {
        this.page = page;
        this.onCallbackCompleted = function;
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
                if (DialogInterface.BUTTON_POSITIVE == index) {
                    page.setFinished(true);
                    onCallbackCompleted.onResult(true);
                } else {
                    onCallbackCompleted.onResult(false);
                }
            }
        });
    }

}
