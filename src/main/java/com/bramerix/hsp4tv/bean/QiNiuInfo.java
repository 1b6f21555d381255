/*
 * Holds a bucket name and a host as plain strings. Nothing here joins or validates them, and both
 * stay null until set.
 */
package com.bramerix.hsp4tv.bean;

public class QiNiuInfo {
    private String bucket;
    private String qiNiuHost;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getQiNiuHost() {
        return qiNiuHost;
    }

    public void setQiNiuHost(String qiNiuHost) {
        this.qiNiuHost = qiNiuHost;
    }
}
