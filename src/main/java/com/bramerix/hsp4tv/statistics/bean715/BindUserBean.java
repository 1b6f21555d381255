/*
 * Payload naming a TV id and a user id for bind-related events.
 */
package com.bramerix.hsp4tv.statistics.bean715;

/**
 * 功能描述：用户绑定
 */
public class BindUserBean {
    String tvId;
    String uId;

    public BindUserBean() {
    }
}
