/*
 * Loads one program's details: it builds the HttpService client from RetrofitManager, asks for the
 * program by id, applies TransformUtils' default schedulers and passes the response's data payload
 * to the caller's DataRequest.
 */
package com.bramerix.hsp4tv.activity.detail;

import com.bramerix.baselibrary.mvp.base.DataRequest;
import com.bramerix.baselibrary.mvp.base.MvpModel;
import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.bean.ProgramEntity;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.netUtils.HttpResultSubscriber;
import com.bramerix.hsp4tv.netUtils.RetrofitManager;
import com.bramerix.hsp4tv.netUtils.TransformUtils;

public class DetailModel implements MvpModel {

    public void getProgram(String programId, DataRequest<ProgramEntity> request) {

        RetrofitManager.getInstance().createReq(HttpService.class)
                .getProgramInfo(programId)
                .compose(TransformUtils.<BaseData<ProgramEntity>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<ProgramEntity>() {
                    // Only onSuccess is overridden here, so the DataRequest hears of nothing but a
                    // successful response.
                    @Override
                    public void onSuccess(BaseData<ProgramEntity> t) {
                        request.getSuccess(t.getData());
                    }
                });
    }
}
