/*
 * Stand-in for the Easemob IM SDK's EMCallBack (com.hyphenate) (see EMClient): the outcome of
 * a login, a logout or a sent message.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
