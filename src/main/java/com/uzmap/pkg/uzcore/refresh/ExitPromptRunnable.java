/*
 * Builds and shows an exit dialog on the page's activity with a title, the given message and a
 * single exit button. Clicking the button asks the app host to finish the app as a user action. It
 * runs as a posted task from DialogPage.showExitPrompt.
 */
package com.uzmap.pkg.uzcore.refresh;

import com.uzmap.pkg.uzcore.external.DialogHelper;
import com.uzmap.pkg.uzkit.support.FuncRes;

class ExitPromptRunnable implements Runnable {

    private final String optionMessage;
    final DialogPage page;

    ExitPromptRunnable(DialogPage page, String message) {
        this.page = page;
        optionMessage = message;
    }

    @Override
    public void run() {
        // A null message is shown as an empty string rather than passed to the dialog.
        String message = (optionMessage != null) ? optionMessage : "";
        DialogHelper.Options dialog = DialogHelper.createOptions(FuncRes.EXIT_TITLE,
                message);
        // The dialog has only this button, so the click handler ignores which index was pressed.
        dialog.setPositiveButton(FuncRes.EXIT_BTN_TEXT);
        DialogHelper.show(page.appHost.getActivity(), dialog,
                new DialogHelper.Callback() {

                    @Override
                    public void onClick(int index, String text) {
                        // The host is checked again at click time, since the click can come long
                        // after the dialog was shown.
                        if (page.appHost != null) {
                            page.appHost.requestFinishApp(true);
                        }
                    }
                });
    }

}
