/*
 * Adapts an RxJava Subscriber to the app's BaseData responses: a status code of 0 goes to
 * onSuccess, and any other code, or any stream error, goes to onHttpError.
 */
package com.bramerix.hsp4tv.netUtils;

import android.util.Log;

import com.bramerix.baselibrary.net.Api.BaseData;

import rx.Subscriber;

/**
 * 封装RXjava的Subscriber 确定其成功、错误的回调。
 */

public abstract class HttpResultSubscriber<T> extends Subscriber<BaseData<T>> {

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onCompleted() {


    }

    @Override
    public void onError(Throwable e) {
        onHttpError(e);
    }

    @Override
    public void onNext(BaseData<T> t) {
        Log.e("responseCode===", t.getStatusCode() + "");
        // Only status 0 counts as success, so onSuccess implementations receive only responses
        // that were accepted.
        if (t.getStatusCode() == 0) {
            onSuccess(t);
        } else {

            onHttpError(new Throwable(new Throwable("errorCode=" + t.getStatusCode() + "msg" + t.getMessage())));
        }
    }

    public abstract void onSuccess(BaseData<T> t);

    /**
     * The default does nothing, so a subclass that does not override this ignores both failure
     * codes and stream errors.
     */
    public void onHttpError(Throwable e) {

    }
}
