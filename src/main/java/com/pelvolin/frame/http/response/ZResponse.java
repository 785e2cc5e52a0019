/*
 * JSON callback: parseResponse reads the body as text and decodes it into the class given at
 * construction, using a shared Gson. Empty results, Gson errors and replies reporting failure
 * through ZReply are all turned into exceptions, so ZBaseResponse routes them to onError. onError
 * then reduces every failure to a code and a message for onError(int, String).
 */
package com.pelvolin.frame.http.response;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvolin.frame.http.ZReply;
import com.pelvolin.frame.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用Gson把返回数据解析为T；T实现ZReply且isSuccess()为false、HTTP错误、解析失败、网络失败
 * 都回调onError(int, String)
 */
public abstract class ZResponse<T> extends ZBaseResponse<T> {

    /**
     * Gson instances are thread-safe, so one is shared by all callbacks.
     */
    private static final Gson GSON = new Gson();
    private final Class<T> cls;

    public ZResponse(Class<T> cls, Activity activity, String loadingText) {
        super(activity, loadingText);
        this.cls = cls;
    }

    @Override
    protected T parseResponse(Response response) throws Exception {
        T obj;
        try {
            // An empty body makes Gson return null, which the null check below catches.
            obj = GSON.fromJson(response.body().string(), cls);
        } catch (JsonParseException e) {
            throw new IOException("数据解析错误", e);
        }
        if (obj == null) {
            throw new IOException("返回数据为空");
        }
        // Types that do not implement ZReply are accepted as they are.
        if (obj instanceof ZReply && !((ZReply) obj).isSuccess()) {
            throw new ReplyException((ZReply) obj);
        }
        return obj;
    }

    @Override
    public void onError(int code, Call call, Exception e) {
        if (e instanceof ReplyException) {
            // For business failures, the server's reply code replaces the HTTP code, which would
            // be a 2xx code here.
            code = ((ReplyException) e).replyCode;
        }
        String message = e.getMessage();
        // Falls back to the exception's class name when it has no message.
        onError(code, message != null ? message : e.toString());
    }

    /**
     * 请求失败，error不为null；默认toast提示
     */
    public void onError(int code, String error) {
        ToastUtil.toastShort(error);
    }

    /** 业务失败（ZReply.isSuccess()为false） */
    private static class ReplyException extends Exception {
        final int replyCode;

        ReplyException(ZReply reply) {
            // Without a server message, the text carries the reply code; for example, code 1002
            // gives "请求失败(1002)".
            super(reply.getErrorMessage() != null ? reply.getErrorMessage() : "请求失败(" + reply.getReplyCode() + ")");
            replyCode = reply.getReplyCode();
        }
    }
}
