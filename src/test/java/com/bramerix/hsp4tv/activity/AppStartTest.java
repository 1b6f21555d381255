/*
 * Each test gets a fresh backend through the Backend rule and reaches a home screen in its own
 * way: from the guide, from the tabbed launcher entry, with a changed MAC address, or through an
 * exit event. Network replies arrive on other threads, so checks wait with Await rather than after
 * a single looper pass. Screens takes over what the system would do between screens.
 */
package com.bramerix.hsp4tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.Screens;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.bean.ExitAppBean;
import com.bramerix.hsp4tv.service.PollingPhoneMsgService;
import com.bramerix.hsp4tv.utils.AppSharePreferences;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

/**
 * The start, as the host runs it: the Application, then each of the two launcher entries, pointed
 * at the backend stand-in. Run alone it prints each screen it passes and writes its picture under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void startReachesTheHomeScreenLoggedInWithTheRecommendationsPlaying() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        Screens.show(guide, "1-guide");
        // The guide starts the home screen by itself after a delay, and 1.5 s of main-looper time
        // is enough here; the recorded intent is then built into Main915Activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        final Main915Activity home = Screens.startNext(Main915Activity.class);
        // The home screen starts PollingPhoneMsgService itself, but Robolectric only records the
        // intent, so the test checks its target and then creates the service from it.
        Await.until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PollingPhoneMsgService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PollingPhoneMsgService.class, service).create();
        assertEquals("tv1", AppSharePreferences.getTvUser().getUserId());

        final View panel = home.findViewById(R.id.phoneTvInteractPanelView);
        // The panel shows and the shared ExoPlayer plays only once the recommendations have
        // loaded, so both are awaited before played is checked.
        Await.until(() -> panel.getVisibility() == View.VISIBLE && SingletonExoplayerUtil.getMediaPlayer().isPlaying());
        assertTrue(Screens.texts(panel).contains(home.getString(R.string.inteli_recommendation)));
        // a first start plays its start list's first entry, once
        assertEquals(Collections.singletonList(DataSource.toDataSource(backend.server.getBaseUrl() + "video/c1.mp4")), backend.played);
        Screens.show(home, "2-home");
    }

    @Test
    public void theTabbedHomeStartsFromItsOwnLauncherEntryAndLoadsItsFirstTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The entry is found the way a launcher finds it, by querying MAIN and LAUNCHER activities
        // in this package and keeping MainActivity's; the assert fails if the manifest does not
        // declare it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent start = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.equals(MainActivity.class.getName())) {
                start = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        assertNotNull(start);
        // a TV has no touch screen, so its tab row can take the focus that opens the first tab
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // The first tab has loaded once its item's title is among the screen's visible texts.
        Await.until(() -> Screens.texts(home.getWindow().getDecorView()).contains("Harbor Lights trailer"));
        Screens.show(home, "4-tabbed-home");
    }

    @Test
    public void aNewTvShowsItsBindQrCodeOnceThePanelHidesByItself() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The home screen is brought up with this MAC address in place of the default one.
        shadowOf(wifi.getConnectionInfo()).setMacAddress("AA:BB:CC:DD:EE:FF");
        final Main915Activity home = Robolectric.buildActivity(Main915Activity.class).setup().get();
        final View panel = home.findViewById(R.id.phoneTvInteractPanelView);
        Await.until(() -> panel.getVisibility() == View.VISIBLE);
        // Twelve seconds of looper time let the panel hide itself, after which the QR container is
        // visible and its image has a drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llQrcodeContainer).getVisibility());
        assertNotNull(((ImageView) home.findViewById(R.id.ivQrcode)).getDrawable());
        Screens.show(home, "3-home-qr");
    }

    @Test
    public void theExitDialogFinishesTheScreenOnConfirm() {
        Main915Activity home = Robolectric.buildActivity(Main915Activity.class).setup().get();
        ExitAppBean exit = new ExitAppBean();
        exit.exitCode = 1;
        // The dialog is shown during the post itself, so no waiting is needed; its negative button
        // finishes the home screen.
        EventBus.getDefault().post(exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(home.isFinishing());
    }
}
