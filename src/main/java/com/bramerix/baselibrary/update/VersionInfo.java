package com.bramerix.baselibrary.update;

/**
 * The newest version the backend offers; mustUpdate 1 makes the update mandatory.
 */
public class VersionInfo {

    private int mustUpdate;

    public int getMustUpdate() {
        return mustUpdate;
    }
}
