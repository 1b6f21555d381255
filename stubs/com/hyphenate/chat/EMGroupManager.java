/*
 * Stand-in for the Easemob IM SDK's group manager (com.hyphenate.chat) (see EMClient): this
 * app uses no groups.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    /**
     * This stub loads nothing, unlike the SDK, which loads groups from its local database.
     */
    public void loadAllGroups() {
    }
}
