/*
 * Retrofit endpoints, returned as RxJava Observables wrapping BaseData, that sync TV data as a
 * JSON query string, remove a binding by user id and list the bound users.
 */
package com.bramerix.hsp4tv.interfaces;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.bean.BindUser;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface DataUploadService {

    @POST("syncDataFromTv")
    Observable<BaseData> syncData(@Query("jsonData") String jsonData);

    @POST("omhsp/deleteBindingTV")
    Observable<BaseData> deleteBindingPhone(@Query("uId") String uId);

    /**
     * 返回结构: code, msg, result 为绑定用户列表
     */
    @GET("omhsp/getBindingTVList")
    Observable<BaseData<List<BindUser>>> getBindingList();

}
