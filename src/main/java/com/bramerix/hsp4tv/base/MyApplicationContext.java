/*
 * Process-wide setup and shared static state. onCreate stores the application as a static context,
 * initialises Init and gives it the build's base URL, installs the default EventBus with the
 * generated index, and touches the GreenDaoManager singleton.
 */
package com.bramerix.hsp4tv.base;

import android.app.Application;
import android.content.Context;

import com.bramerix.baselibrary.Init;
import com.bramerix.hsp4tv.BuildConfig;
import com.bramerix.hsp4tv.EventIndex;
import com.bramerix.hsp4tv.utils.GreenDaoManager;

import org.greenrobot.eventbus.EventBus;

public class MyApplicationContext extends Application {

    public static Context context;

    /** True while a program's detail page is open: the phone may not draw the TV then. */
    public static boolean isForbideDrawTv;

    /** Exit time in seconds. */
    public static long eT;

    public static boolean isSendExitMsgWhenCloseActivity;

    /** Animations of the detail cast screen still running. */
    public static int collectCount;
    public static int goodCount;
    public static int shareCount;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Must run before any code reads Init.context, as NetUtil and Utils do.
        Init.getInstance().init(this);
        Init.baseUrl = BuildConfig.BaseUrl;
        // installDefaultEventBus throws if the default bus already exists, so it must run once and
        // before any EventBus.getDefault call.
        EventBus.builder().addIndex(new EventIndex()).installDefaultEventBus();
        GreenDaoManager.getInstance();
    }
}
