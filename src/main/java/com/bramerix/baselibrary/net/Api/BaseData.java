/*
 * Gson maps the backend's code, msg and result keys onto the fields through SerializedName. size
 * has no annotation, so Gson reads it under its own name, or it is set afterwards through setSize,
 * as data may be through setData.
 */
package com.bramerix.baselibrary.net.Api;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's envelope: code (0 is success), msg and result, with the number of items in a page.
 */
public class BaseData<T> {

    @SerializedName("code")
    private int statusCode;

    @SerializedName("msg")
    private String message;

    @SerializedName("result")
    private T data;

    private int size;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
