/*
 * Shows the swipe-code binding view, offset from the top, as a plain screen rather than a cast.
 * The view is told onShow when created and onHide when the screen is destroyed.
 */
package com.bramerix.hsp4tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bramerix.hsp4tv.base.BaseActivity;
import com.bramerix.hsp4tv.view.SwipeCodeBindTabContentView;

public class SwipeBindUserActivity extends BaseActivity {
    private SwipeCodeBindTabContentView swipeCodeBindTabContentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marked as not a cast screen.
        isPhoneCastScreen = false;
        FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The 200 is raw pixels, not a dimension resource, so the offset does not scale with
        // screen density.
        layoutParams.topMargin=200;
        swipeCodeBindTabContentView = new SwipeCodeBindTabContentView(this);
         setContentView(swipeCodeBindTabContentView, layoutParams);
        swipeCodeBindTabContentView.onShow();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipeCodeBindTabContentView != null)
            swipeCodeBindTabContentView.onHide();
    }
    /**
     * No NEW_TASK flag is added, so the context passed in must be an Activity.
     */
    public static void jumpToSwipeBindUserActivity(Context context) {
        Intent intent = new Intent(context, SwipeBindUserActivity.class);
        context.startActivity(intent);
    }
}
