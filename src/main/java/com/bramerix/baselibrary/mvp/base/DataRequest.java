/*
 * Callback that receives a successful result of type T from a request.
 */
package com.bramerix.baselibrary.mvp.base;

public interface DataRequest<T> {
    public void getSuccess(T result);
}
