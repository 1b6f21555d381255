package com.bramerix.baselibrary.recycleview.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Implement this interface to build your own animation that is an instance of the Android native Animator class.
 */

public interface BaseAnimation {
    /**
     * When the item appeared, animate this item with animators
     * @param view the item view
     * @return The animators to apply to this item.
     */
    Animator[] getAnimators(View view);
}
