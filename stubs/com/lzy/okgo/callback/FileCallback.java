/*
 * Stand-in for OkGo's download callback (see com.lzy.okgo.OkGo): saves the body under the name the
 * URL ends with, in the external storage's download folder, reporting progress on the main looper.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private static final long REFRESH_TIME = 100;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        // The name comes only from the URL's last path segment; the public callback looks at the
        // Content-Disposition header first.
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        File file = new File(dir, name.isEmpty() ? "nofilename" : name);
        final long total = response.body().contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastRefresh = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                if (now - lastRefresh >= REFRESH_TIME || current == total) {
                    lastRefresh = now;
                    postProgress(current, total, Math.max(now - start, 1));
                }
            }
        }
        return file;
    }

    private void postProgress(final long current, final long total, final long elapsedMs) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, total > 0 ? current * 1f / total : 0f, current * 1000 / elapsedMs);
            }
        });
    }
}
