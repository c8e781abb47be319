package com.uzmap.pkg.uzkit.request;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url's body to a file, reporting progress as it arrives.
 */
public class HttpDownload extends Request {

    private final String savePath;

    public HttpDownload(String url, String savePath) {
        super(url);
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }

    @Override
    protected HttpResult perform() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return new HttpResult(status);
            }
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(savePath)) {
                byte[] buffer = new byte[8192];
                long received = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    reportProgress(received, total > 0 ? received * 100.0 / total : 0);
                }
            }
            return new HttpResult(status);
        } catch (IOException e) {
            return new HttpResult(0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
