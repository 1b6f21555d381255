/*
 * Stand-in for the Easemob IM SDK's text message body (com.hyphenate.chat) (see EMClient): its
 * text form is txt:"<text>", as the SDK writes it.
 */
package com.hyphenate.chat;

public class EMMessageBody {

    final String text;

    EMMessageBody(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "txt:\"" + text + "\"";
    }
}
