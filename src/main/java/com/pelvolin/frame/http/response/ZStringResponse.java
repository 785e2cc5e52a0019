/*
 * Callback whose result is the whole response body read as a string. It never shows a loading
 * dialog because it passes no activity.
 */
package com.pelvolin.frame.http.response;

import java.io.IOException;

import okhttp3.Response;

/**
 * 返回原始字符串，不显示加载对话框
 */
public abstract class ZStringResponse extends ZBaseResponse<String> {

    public ZStringResponse() {
        super(null, null);
    }

    @Override
    protected String parseResponse(Response response) throws IOException {
        return response.body().string();
    }
}
