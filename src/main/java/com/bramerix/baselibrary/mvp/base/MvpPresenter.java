/*
 * Presenter contract: attachView binds a view and detachView unbinds it.
 */
package com.bramerix.baselibrary.mvp.base;

public interface MvpPresenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();

}
