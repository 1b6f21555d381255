/*
 * Before the app's own onCreate runs, the static singletons are nulled by reflection and both
 * player utilities are released, so each test's Application starts from nothing.
 */
package com.bramerix.hsp4tv;

import com.bramerix.baselibrary.utils.ImageManager;
import com.bramerix.hsp4tv.base.MyApplicationContext;
import com.bramerix.hsp4tv.utils.GreenDaoManager;
import com.bramerix.tvbaselibrary.util.SecondPlayerUtil;
import com.bramerix.tvbaselibrary.util.SingletonExoplayerUtil;
import com.bramerix.tvbaselibrary.util.SingletonIjkPlayerUtil;

import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's own Application. Robolectric creates one for every test in a single JVM, which a device
 * never does, so what the last one set up once per process is let go first, as a new process would.
 */
public class TestApplication extends MyApplicationContext {

    @Override
    public void onCreate() {
        clear(EventBus.class, "defaultInstance");
        clear(GreenDaoManager.class, "instance");
        clear(SingletonIjkPlayerUtil.class, "mediaPlayer");
        clear(EMClient.class, "instance");
        clear(ImageManager.class, "qNiuHost");
        isForbideDrawTv = false;
        // The ExoPlayer and the second player are released through their own methods rather than
        // nulled.
        SingletonExoplayerUtil.release();
        SecondPlayerUtil.release();
        super.onCreate();
    }

    /**
     * Sets a static field to null by name, even a private one. A wrong field name fails with
     * IllegalStateException instead of silently leaving the old value in place.
     */
    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
