/*
 * Maps status, error_code and error onto ZReply; success comes from status alone, and error_code
 * is returned even when status is true.
 */
package com.app.jnga.http.entity;

import com.pelvolin.frame.http.ZReply;

public class HttpBaseReply implements ZReply {
    public boolean status;
    public int error_code;
    public String error;

    @Override
    public boolean isSuccess() {
        return status;
    }

    @Override
    public int getReplyCode() {
        return error_code;
    }

    @Override
    public String getErrorMessage() {
        return error;
    }
}
