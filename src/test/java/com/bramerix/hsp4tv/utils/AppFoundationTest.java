/*
 * Checks the process-wide setup done by the application that Robolectric creates. It must be
 * MyApplicationContext, must have filled the static contexts and the base URL, registered one
 * subscriber index on the default EventBus and opened the GreenDao database. The second test
 * checks that a connectivity broadcast is routed to the NetEvent held in StaticVariableUtil.
 */
package com.bramerix.hsp4tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.bramerix.baselibrary.Init;
import com.bramerix.hsp4tv.BuildConfig;
import com.bramerix.hsp4tv.base.MyApplicationContext;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppFoundationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theApplicationSetsUpInitTheBusIndexAndTheDatabase() {
        assertTrue(app instanceof MyApplicationContext);
        assertSame(app, Init.context);
        assertSame(app, MyApplicationContext.context);
        assertEquals(BuildConfig.BaseUrl, Init.baseUrl);
        // EventBus's toString reports how many subscriber indexes were added, so indexCount=1
        // means exactly one generated index is on the default bus.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
        // The cast holds only if the session wraps a plain android SQLiteDatabase.
        SQLiteDatabase db = (SQLiteDatabase) GreenDaoManager.getInstance().getSession().getStaBean715Dao().getDatabase().getRawDatabase();
        assertTrue(db.isOpen());
    }

    @Test
    public void aConnectivityChangeReachesTheNetEvent() {
        // A one-element array lets the anonymous listener hand its value back; MIN_VALUE marks
        // that no callback came.
        final int[] states = {Integer.MIN_VALUE};
        StaticVariableUtil.netEvent = new NetBroadcastReceiver.NetEvent() {
            @Override
            public void onNetChange(int netWorkState) {
                states[0] = netWorkState;
            }
        };
        // the network is lost
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches the receiver only when the main looper is idled, so the check must
        // come after this.
        ShadowLooper.idleMainLooper();
        // The static listener is cleared before asserting, so a failed assertion does not leave it
        // set for later tests.
        StaticVariableUtil.netEvent = null;
        assertEquals(NetBroadcastReceiver.NETWORK_NONE, states[0]);
    }
}
