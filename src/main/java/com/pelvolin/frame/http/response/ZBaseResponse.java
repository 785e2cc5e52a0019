/*
 * OkHttp callback that turns a response into a result on the network thread. It then posts one
 * main-thread delivery, which dismisses any loading dialog, calls onError or onSuccess, and always
 * calls onFinished. ZHttp calls onStart before enqueuing; it shows a ProgressDialog only when an
 * activity and text were given and the activity is still alive. Network failures, non-2xx codes
 * and parse exceptions all end in onError.
 */
package com.pelvolin.frame.http.response;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络回调基类：后台线程解析响应，主线程回调onSuccess/onError，最后onFinished；
 * 传入Activity和提示文字时，请求期间显示加载对话框
 */
public abstract class ZBaseResponse<T> implements Callback {

    /**
     * Either may be null; then no dialog is shown.
     */
    private final Activity activity;
    private final String loadingText;
    /**
     * Set in onStart and cleared in the posted delivery, both on the main thread.
     */
    private ProgressDialog dialog;

    protected ZBaseResponse(Activity activity, String loadingText) {
        this.activity = activity;
        this.loadingText = loadingText;
    }

    /**
     * 请求开始（主线程），显示加载对话框
     */
    public void onStart() {
        if (activity != null && loadingText != null && isActivityAlive()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(loadingText);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 成功或失败之后调用
     */
    public void onFinished() {
    }

    public abstract void onSuccess(Response response, T resObj);

    /**
     * @param code HTTP状态码，网络异常时为-1
     */
    public abstract void onError(int code, Call call, Exception e);

    /**
     * 在后台线程把响应转换为结果对象
     */
    protected abstract T parseResponse(Response response) throws Exception;

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures have no response, so the code is -1 and no result is parsed.
        deliver(call, null, -1, null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        T result = null;
        Exception error = null;
        try {
            // Only 2xx codes are parsed; others become an IOException, for example "HTTP 404 Not
            // Found".
            if (response.isSuccessful()) {
                result = parseResponse(response);
            } else {
                error = new IOException("HTTP " + response.code() + " " + response.message());
            }
        } catch (Exception e) {
            error = e;
        } finally {
            // The response is closed here, so parseResponse must read everything it needs and
            // onSuccess must not read the body again.
            response.close();
        }
        // The status code is still readable after close; it was taken from the status line.
        deliver(call, response, response.code(), result, error);
    }

    private void deliver(final Call call, final Response response, final int code, final T result,
            final Exception error) {
        // Posting to the main looper makes every callback run on the UI thread, whichever OkHttp
        // thread finished the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                try {
                    if (error != null) {
                        onError(code, call, error);
                    } else {
                        onSuccess(response, result);
                    }
                } finally {
                    // onFinished runs even if onError or onSuccess throws.
                    onFinished();
                }
            }
        });
    }

    private void dismissDialog() {
        // activity is non-null here because the dialog is only created when it is. Dismissal is
        // skipped once the activity is destroyed.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private boolean isActivityAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
