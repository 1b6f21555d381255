/*
 * Holds the one view attached to the presenter; getView returns null before attachView and after
 * detachView, so callers must check it.
 */
package com.bramerix.baselibrary.mvp.base;

public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;

    @Override
    public void attachView(V mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
