/*
 * Adapts an RxJava Subscriber to backend envelopes. Transport failures and non-zero status codes
 * both end in onHttpError, and only code 0 reaches onSuccess; errors are dropped unless a subclass
 * overrides onHttpError.
 */
package com.bramerix.hsp4tv.netUtils;

import com.bramerix.baselibrary.net.Api.BaseData;

import rx.Subscriber;

/**
 * For answers without a payload the caller reads: the envelope itself goes to onSuccess when its
 * code is 0.
 */
public abstract class HttpBaseResultSubscriber<T extends BaseData> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onHttpError(e);
    }

    @Override
    public void onNext(T t) {
        if (t.getStatusCode() == 0) {
            onSuccess(t);
        } else {
            // A status of 3 with message m becomes a Throwable whose text is "errorCode=3msg"
            // followed by m.
            onHttpError(new Throwable("errorCode=" + t.getStatusCode() + "msg" + t.getMessage()));
        }
    }

    public abstract void onSuccess(T t);

    public void onHttpError(Throwable e) {

    }
}
