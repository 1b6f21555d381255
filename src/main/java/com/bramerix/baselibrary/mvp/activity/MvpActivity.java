/*
 * Ties an activity to a presenter for its whole life: onCreate gets one from the subclass's
 * createPresenter and attaches this activity as its view, and onDestroy detaches it. getPresenter
 * returns null before onCreate has run.
 */
package com.bramerix.baselibrary.mvp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bramerix.baselibrary.mvp.base.MvpPresenter;
import com.bramerix.baselibrary.mvp.base.MvpView;

/**
 * Creates its presenter and attaches itself as the view before the subclass goes on.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The cast is not checked at runtime, so the subclass must itself implement V.
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
