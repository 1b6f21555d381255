/*
 * A panel supplies its layout id, is initialised with a View and is told when it is detached from
 * the window.
 */
package com.bramerix.hsp4tv.interfaces;

import android.view.View;

public interface IPanel {

    int getLayoutId();

    void init(View view);

    void onDetachedFromWindow();
}
