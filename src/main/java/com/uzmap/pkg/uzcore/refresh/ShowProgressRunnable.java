/*
 * Opens, or retitles, the page's single horizontal progress dialog. The dialog is created once and
 * kept in page.progressDialog, where UpdateProgressRunnable moves it and
 * DialogPage.removeProgressDialog dismisses and clears it.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.app.ProgressDialog;

class ShowProgressRunnable implements Runnable {

    private final String title;
    final DialogPage page;

    ShowProgressRunnable(DialogPage page, String title) {
        this.page = page;
        this.title = title;
    }

    @Override
    public void run() {
        // An existing dialog is reused and only retitled, so repeated calls never stack dialogs.
        if (page.progressDialog == null) {
            page.progressDialog = new ProgressDialog(page.appHost.getActivity());
            // The dialog cannot be cancelled, so only a finished or failed download removes it.
            // Its maximum of 100 matches the percent values DownloadCallback sends.
            page.progressDialog.setCancelable(false);
            page.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            page.progressDialog.setMax(100);
            page.progressDialog.setTitle(title);
            page.progressDialog.show();
        } else {
            page.progressDialog.setTitle(title);
        }
    }

}
