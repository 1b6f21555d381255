/*
 * MvpFragment subclass whose createPresenter returns null, creating no presenter.
 */
package com.bramerix.baselibrary.mvp.fragment;

import com.bramerix.baselibrary.mvp.base.MvpPresenter;

public class MvpLceFragment extends MvpFragment{
    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

}
