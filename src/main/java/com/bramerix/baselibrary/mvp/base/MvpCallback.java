/*
 * Lets a view create, store and return its presenter, and return itself.
 */
package com.bramerix.baselibrary.mvp.base;

public interface MvpCallback<V extends MvpView, P extends MvpPresenter<V>> {
    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();
}
