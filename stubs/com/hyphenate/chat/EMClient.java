/*
 * Stand-in for the Easemob IM SDK's EMClient (com.hyphenate.chat). The SDK (io.hyphenate:hyphenate-chat)
 * runs on Android native libraries against Easemob's server, which cannot be had: an in-process channel.
 * Login makes a user the sender of what the chat manager sends; the other side (a run or a test, acting
 * as the phone) talks through EMChatManager.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();

    private final EMGroupManager groupManager = new EMGroupManager();

    String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Any name and password succeed at once in this stub; the SDK checks them with the server and
     * reports later.
     */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
