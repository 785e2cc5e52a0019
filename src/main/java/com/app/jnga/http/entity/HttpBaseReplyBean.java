/*
 * Maps code and message onto ZReply; success means code is exactly 1, so 0 or any other value is
 * failure.
 */
package com.app.jnga.http.entity;

import com.pelvolin.frame.http.ZReply;

public class HttpBaseReplyBean implements ZReply {
    public int code;
    public String message;

    @Override
    public boolean isSuccess() {
        return code == 1;
    }

    @Override
    public int getReplyCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }
}
