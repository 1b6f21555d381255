/*
 * Declares only the presenter factory for fragments; nothing here creates or attaches a presenter.
 */
package com.bramerix.baselibrary.mvp.fragment;

import android.app.Fragment;

import com.bramerix.baselibrary.mvp.base.MvpPresenter;
import com.bramerix.baselibrary.mvp.base.MvpView;

public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment {

    public abstract P createPresenter();
}
