/*
 * A plain holder for the backend's newest-version record, read by UpdateManager: versionCode is
 * compared with the installed code, versionName goes into the title, describe into the body, and
 * downloadUrl is fetched.
 */
package com.bramerix.baselibrary.update;

/**
 * The newest version the backend offers; mustUpdate 1 makes the update mandatory.
 */
public class VersionInfo {

    private int versionCode;
    private String versionName;
    private int mustUpdate;
    private String describe;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getMustUpdate() {
        return mustUpdate;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
