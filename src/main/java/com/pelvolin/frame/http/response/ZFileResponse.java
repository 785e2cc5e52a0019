/*
 * Download callback whose parse step streams the response body into the file at the path given at
 * construction, creating missing parent directories first; that File is passed to onSuccess.
 */
package com.pelvolin.frame.http.response;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 下载文件，保存到构造时指定的路径
 */
public abstract class ZFileResponse extends ZBaseResponse<File> {

    private final String destFilePath;

    public ZFileResponse(String destFilePath) {
        // Without an activity or text, no loading dialog is shown.
        this(destFilePath, null, null);
    }

    public ZFileResponse(String destFilePath, Activity activity, String loadingText) {
        super(activity, loadingText);
        this.destFilePath = destFilePath;
    }

    @Override
    protected File parseResponse(Response response) throws IOException {
        File file = new File(destFilePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Okio.sink creates or truncates the file, so an existing file at the path is overwritten.
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.writeAll(response.body().source());
            // Closing flushes the buffered bytes; a failure there is also caught below.
            sink.close();
        } catch (IOException e) {
            try {
                sink.close();
            } catch (IOException ignored) {
            }
            // On a write failure, the partial file is deleted and the error rethrown so onError
            // receives it.
            file.delete();
            throw e;
        }
        return file;
    }
}
