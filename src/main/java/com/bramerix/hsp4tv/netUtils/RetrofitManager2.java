/*
 * Hands out service proxies by passing every createReq to RetrofitManager.getInstance(), so each
 * call follows the current base URL rather than one fixed when this object was made.
 */
package com.bramerix.hsp4tv.netUtils;

/**
 * The client of DataUploadService; it shares RetrofitManager's backend.
 */
public class RetrofitManager2 {

    private static final RetrofitManager2 instance = new RetrofitManager2();

    public static RetrofitManager2 getInstance() {
        return instance;
    }

    public <T> T createReq(Class<T> service) {
        return RetrofitManager.getInstance().createReq(service);
    }
}
