/*
 * Supplies one reusable Rx Transformer for compose(): subscription runs on the io scheduler and
 * delivery on the Android main thread.
 */
package com.bramerix.hsp4tv.netUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformUtils {

    /**
     * Requests run off the main thread and their results come back on it. The raw type lets
     * every caller name the result type its own way.
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer defaultSchedulers() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                // subscribeOn moves the subscription, and so the request, to io threads; observeOn
                // then hands onNext, onError and onCompleted to the main looper.
                return ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
