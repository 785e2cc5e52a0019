/*
 * Contract that a parsed response type implements so ZResponse can tell business failure from
 * success.
 */
package com.pelvolin.frame.http;

/**
 * 服务器返回数据的统一接口，ZResponse用它区分业务成功与失败
 */
public interface ZReply {

    boolean isSuccess();

    int getReplyCode();

    String getErrorMessage();
}
