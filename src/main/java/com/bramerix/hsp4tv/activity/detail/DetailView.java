/*
 * Callbacks the detail presenter uses to hand the loaded program and the recommendation adapter to
 * the screen.
 */
package com.bramerix.hsp4tv.activity.detail;

import com.bramerix.baselibrary.mvp.base.MvpView;
import com.bramerix.hsp4tv.bean.ProgramEntity;

public interface DetailView extends MvpView {


    void getProgramInfo(ProgramEntity entity);

    void getAdapter(RecommendAdapter adapter);
}
