/*
 * Stand-in for the Easemob IM SDK's chat manager (com.hyphenate.chat) (see EMClient): it keeps
 * each message sent for the other side to read back, and hands the other side's text messages to the
 * registered listeners.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** The SDK's error code for sending while not logged in. */
    private static final int USER_NOT_LOGIN = 201;

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    private final List<EMMessage> sent = new ArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * This stub sends on the caller's thread and reports success at once, with no server, whereas
     * the SDK sends in the background and calls the callback later.
     */
    public void sendMessage(EMMessage message) {
        String from = EMClient.getInstance().currentUser;
        if (from == null) {
            message.callback.onError(USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        message.from = from;
        synchronized (sent) {
            sent.add(message);
        }
        message.callback.onSuccess();
    }

    public void loadAllConversations() {
    }

    /**
     * The other side: a text message from the named sender reaches every listener.
     */
    public void receiveTextMessage(String from, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().currentUser);
        message.from = from;
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    /**
     * The other side: the texts sent to the named user so far.
     */
    public List<String> getSentTexts(String to) {
        List<String> texts = new ArrayList<>();
        synchronized (sent) {
            for (EMMessage message : sent) {
                if (message.to.equals(to)) {
                    texts.add(message.body.text);
                }
            }
        }
        return texts;
    }
}
