/*
 * Receives the outcome of the update download started by DialogPage.startDownload and passes it to
 * the page as progress codes. Progress callbacks become type 0 updates and a failed request
 * becomes type 2. A successful one becomes type 1 at 100, after which the saved package is handed
 * to the installer. For a mandatory update, it also leaves an install button on screen.
 */
package com.uzmap.pkg.uzcore.refresh;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzkit.request.HttpDownload;
import com.uzmap.pkg.uzkit.request.HttpResult;
import com.uzmap.pkg.uzkit.request.Request;
import com.uzmap.pkg.uzkit.request.RequestCallback;

class DownloadCallback extends RequestCallback {

    private final boolean mandatory;
	/**
	 * Kept so the finished request's save path can be read, since HttpResult does not carry it
	 * here.
	 */
	private final Request request;
	 final DialogPage page;

	DownloadCallback(DialogPage page, Request request, boolean mandatory) {
	    this.page = page;
	    this.request = request;
        this.mandatory = mandatory;
    }

    @Override
	public void onFinish(HttpResult resp) {
		if (!resp.success()) {
			page.updateProgress(2, 0);
			return;
		}
		page.updateProgress(1, 100);
		// The cast relies on the request being the HttpDownload that startDownload created and
		// passed in.
		HttpDownload download = (HttpDownload) request;
		String savePath = download.getSavePath();
		UZCoreUtil.installApp(page.appHost.getActivity(), savePath);
		// For a mandatory update the install button stays up, so the installer can be reopened if
		// the first one is left.
		if (mandatory) {
			page.promptInstall(savePath);
		}
	}
	
	@Override
	public void onProgress(long curLen, double percent) {		
		// The percent is truncated, so 42.9 shows as 42 on the 0 to 100 progress bar.
		page.updateProgress(0, (int) percent);
	}

}
