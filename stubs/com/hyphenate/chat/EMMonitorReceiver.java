/*
 * Stand-in for the Easemob IM SDK's EMMonitorReceiver (com.hyphenate.chat) (see EMClient): the
 * SDK's receiver that keeps its own service alive; here there is no such service, so it does nothing.
 */
package com.hyphenate.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EMMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
