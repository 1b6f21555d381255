package com.bramerix.tvbaselibrary.player;

/**
 * Mutable holder for one long progress value; the field is package-visible as well.
 */
public class PlayerBean {
    long progress;

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
