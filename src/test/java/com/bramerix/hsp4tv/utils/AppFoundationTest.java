package com.bramerix.hsp4tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.bramerix.baselibrary.Init;
import com.bramerix.hsp4tv.BuildConfig;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.MyApplicationContext;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.statistics.bean715.StaBean715;
import com.bramerix.hsp4tv.view.CustomDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppFoundationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static User user(String id) {
        User user = new User();
        user.setUserId(id);
        return user;
    }

    @Test
    public void theApplicationSetsUpInitTheBusIndexAndTheDatabase() {
        assertTrue(app instanceof MyApplicationContext);
        assertSame(app, Init.context);
        assertSame(app, MyApplicationContext.context);
        assertEquals(BuildConfig.BaseUrl, Init.baseUrl);
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
        SQLiteDatabase db = (SQLiteDatabase) GreenDaoManager.getInstance().getSession().getStaBean715Dao().getDatabase().getRawDatabase();
        assertTrue(db.isOpen());
    }

    @Test
    public void aStatisticsRowIsStoredAndLoadedBack() {
        GreenDaoManager.getInstance().insertStaBean715(new StaBean715(3, 10, 20, "2.0.3", "TV", "ch", "1", "{\"cId\":\"c1\"}"));
        List<StaBean715> rows = GreenDaoManager.getInstance().getSession().loadAll(StaBean715.class);
        StaBean715 row = rows.get(rows.size() - 1);
        assertEquals(3, row.getType());
        assertEquals(20, row.getET());
        assertEquals("{\"cId\":\"c1\"}", row.getEvent());
    }

    @Test
    public void switchingMakesTheBoundOrTheTvUserCurrent() {
        AppSharePreferences.saveTvUser(user("tv1"));
        AppSharePreferences.saveBindUser(user("u1"));
        AppUtils.switchBindUser();
        assertEquals("u1", AppSharePreferences.getUesr().getUserId());
        AppUtils.switchTvUser();
        assertEquals("tv1", AppSharePreferences.getUesr().getUserId());
    }

    @Test
    public void theQrCodeHasTheAskedSizeAndDecodesToTheText() throws Exception {
        Bitmap bitmap = AppUtils.generateBitmap("hsp4tv://bind?tv=tv1", 300, 300);
        assertEquals(300, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(300, 300, pixels)))).getText();
        assertEquals("hsp4tv://bind?tv=tv1", text);
    }

    @Test
    public void theDialogShowsItsMessageAndEachButtonCallsItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder clicks = new StringBuilder();
        CustomDialog dialog = new CustomDialog.Builder(activity).setMessage("确定退出?")
                .setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.append("positive ");
                    }
                }).setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.append("negative ");
                    }
                }).createTwoButtonDialog();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出?", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.negativeButton).performClick();
        assertEquals("negative ", clicks.toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals("negative positive ", clicks.toString());
    }

    @Test
    public void aConnectivityChangeReachesTheNetEvent() {
        final int[] states = {Integer.MIN_VALUE};
        StaticVariableUtil.netEvent = new NetBroadcastReceiver.NetEvent() {
            @Override
            public void onNetChange(int netWorkState) {
                states[0] = netWorkState;
            }
        };
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        StaticVariableUtil.netEvent = null;
        assertFalse(states[0] == Integer.MIN_VALUE);
    }
}
