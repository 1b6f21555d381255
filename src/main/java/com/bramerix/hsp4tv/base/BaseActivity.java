/*
 * A base activity that passes resume, pause, stop, restart and destroy on to one optional
 * IActivityInnerView, calling super first each time. It also keeps state its subclasses share: the
 * cast flag, the stopped flag and the session times.
 */
package com.bramerix.hsp4tv.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.bramerix.hsp4tv.interfaces.IActivityInnerView;

/**
 * Base of the app's screens: hands the lifecycle on to the view the screen shows.
 */
public class BaseActivity extends AppCompatActivity {

    /** True for a screen that a phone's cast opened. */
    protected boolean isPhoneCastScreen;

    /** True from onStop until the screen shows again. */
    protected boolean isStopped;

    /** Start and end of the session, in seconds. */
    protected long sT;
    protected long eT;

    /**
     * Null until a subclass sets it; each hook checks for it, so a screen without one only updates
     * the flags.
     */
    private IActivityInnerView iActivityInnerView;

    /**
     * A view set after onResume has already run misses that resume and first hears onPause.
     */
    public void setiActivityInnerView(IActivityInnerView iActivityInnerView) {
        this.iActivityInnerView = iActivityInnerView;
    }

    /**
     * Keeps the IM name of the phone that cast the screen.
     */
    protected static void putIntentFromExtra(Intent intent, String from) {
        // Stored under the key from, so the receiving screen must read the same key.
        intent.putExtra("from", from);
    }

    /**
     * The id of what the screen shows, for the phone; null when it shows none.
     */
    public String getPid() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
        if (iActivityInnerView != null) {
            iActivityInnerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (iActivityInnerView != null) {
            iActivityInnerView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before the view hears onStop; onResume clears it again, since a stopped activity
        // comes back through onRestart, onStart and onResume.
        isStopped = true;
        if (iActivityInnerView != null) {
            iActivityInnerView.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (iActivityInnerView != null) {
            iActivityInnerView.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iActivityInnerView != null) {
            iActivityInnerView.onDestroy();
        }
    }
}
