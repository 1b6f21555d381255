/*
 * Groups version details and a QiNiuInfo bucket and host pair into one object, each reached
 * through a plain getter and setter with no checks.
 */
package com.bramerix.hsp4tv.bean;

import com.bramerix.baselibrary.update.VersionInfo;

public class ConfigData {

    private VersionInfo versionInfo;
    private QiNiuInfo qiNiuInfo;

    public QiNiuInfo getQiNiuInfo() {
        return qiNiuInfo;
    }

    public void setQiNiuInfo(QiNiuInfo qiNiuInfo) {
        this.qiNiuInfo = qiNiuInfo;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo entity) {
        versionInfo = entity;
    }

}
