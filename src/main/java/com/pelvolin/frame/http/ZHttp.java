/*
 * Static entry points for asynchronous HTTP calls on one shared OkHttp client. Form posts,
 * raw-body posts, GET with query parameters, multipart uploads and downloads each build a request
 * body, or none, and go through send(). send() calls the callback's onStart, builds the URL, makes
 * it a POST when a body exists, and enqueues the call. Null keys are skipped and null values
 * become empty strings. An unparseable URL is reported to the callback's onFailure instead of
 * throwing.
 */
package com.pelvolin.frame.http;

import com.pelvolin.frame.http.response.ZBaseResponse;
import com.pelvolin.frame.http.response.ZFileResponse;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 基于OkHttp3的异步网络请求，回调在主线程执行
 */
public final class ZHttp {

    /**
     * Media type for the raw string body in post(String, String).
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Fallback part type when a file's name gives no known content type.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    /**
     * One shared client, so all calls share its connection pool and dispatcher. Uploads benefit
     * from the longest timeout, the write timeout.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private ZHttp() {
    }

    /**
     * POST 表单
     */
    public static void post(String url, Map<String, ?> params, ZBaseResponse<?> response) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    // Entries with a null key are dropped; null values are sent as empty strings
                    // via str().
                    builder.add(entry.getKey(), str(entry.getValue()));
                }
            }
        }
        // A null query leaves the URL unchanged, and the non-null body makes this a POST.
        send(url, null, builder.build(), response);
    }

    /**
     * POST 字符串请求体
     */
    public static void post(String url, String body, ZBaseResponse<?> response) {
        // A null body is sent as an empty body with the form content type.
        send(url, null, RequestBody.create(FORM, body == null ? "" : body), response);
    }

    /**
     * GET，参数拼接到url后
     */
    public static void get(String url, Map<String, ?> params, ZBaseResponse<?> response) {
        // With no body, send leaves the request as the default GET.
        send(url, params, null, response);
    }

    /**
     * multipart/form-data 上传文件（files可以为空）
     */
    public static void uploadFile(String url, Map<String, String> params, Map<String, File> files,
            ZBaseResponse<?> response) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Counts the parts added. MultipartBody.Builder.build() throws when it has no parts, so an
        // empty form body is sent instead when the count is 0.
        int parts = 0;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    builder.addFormDataPart(entry.getKey(), str(entry.getValue()));
                    parts++;
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                if (entry.getKey() != null && file != null) {
                    // The type is guessed from the file name. For example, photo.png gives
                    // image/png, while an unknown extension gives null and falls back to
                    // octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = type == null ? OCTET : MediaType.parse(type);
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                    parts++;
                }
            }
        }
        send(url, null, parts == 0 ? new FormBody.Builder().build() : builder.build(), response);
    }

    /**
     * 下载文件到response指定的路径
     */
    public static void downLoadFile(String url, ZFileResponse response) {
        // No body means a GET; the file itself is written by ZFileResponse.parseResponse.
        send(url, null, null, response);
    }

    private static void send(String url, Map<String, ?> query, RequestBody body, ZBaseResponse<?> response) {
        // onStart runs on the calling thread before any URL check, so it must be the main thread
        // when the callback shows a dialog. If the URL is then rejected, the failure path
        // dismisses that dialog.
        response.onStart();
        try {
            // HttpUrl.get throws IllegalArgumentException for a malformed or non-http(s) URL,
            // which the catch below turns into an IOException failure.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (query != null) {
                for (Map.Entry<String, ?> entry : query.entrySet()) {
                    if (entry.getKey() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), str(entry.getValue()));
                    }
                }
            }
            Request.Builder request = new Request.Builder().url(urlBuilder.build());
            if (body != null) {
                request.post(body);
            }
            // enqueue runs the call on OkHttp's dispatcher threads; the response object itself
            // serves as the Callback.
            CLIENT.newCall(request.build()).enqueue(response);
        } catch (RuntimeException e) {
            response.onFailure(null, new IOException("请求地址错误: " + url, e));
        }
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
