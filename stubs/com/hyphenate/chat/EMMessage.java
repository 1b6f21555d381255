/*
 * Stand-in for the Easemob IM SDK's EMMessage (com.hyphenate.chat) (see EMClient): a text
 * message with its sender, receiver and status callback.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {

    String from;
    final String to;
    final EMMessageBody body;
    EMCallBack callback;

    private EMMessage(String text, String to) {
        this.body = new EMMessageBody(text);
        this.to = to;
    }

    /**
     * In this stub, from stays null until sendMessage sets it; the SDK fills in the logged-in user
     * here.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    public String getFrom() {
        return from;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }
}
