/*
 * Extends the chat SDK's monitor receiver so that every broadcast it gets, not only boot
 * completion, starts PollingPhoneMsgService after the SDK's own handling.
 */
package com.bramerix.hsp4tv.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.chat.EMMonitorReceiver;

public class AutoStartBroadcastReceiver extends EMMonitorReceiver {
    static final String action_boot = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.e("Autowai", "onReceive: ");
        context.startService(new Intent(context,PollingPhoneMsgService.class));
        // The boot check only logs; the service has already been started above for any action.
        if (intent.getAction().equals(action_boot)){
            Log.e("Auto", "onReceive: ");
        }
    }
}
