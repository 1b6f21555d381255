/*
 * Mirrors Activity lifecycle callbacks so a view can be driven through them.
 */
package com.bramerix.hsp4tv.interfaces;

public interface IActivityInnerView {

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();
}
