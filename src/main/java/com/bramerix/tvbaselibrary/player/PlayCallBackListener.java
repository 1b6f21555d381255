package com.bramerix.tvbaselibrary.player;

/**
 * Interface a player can use to push numeric state codes and a completion signal to a listener.
 */
public interface PlayCallBackListener {
    //更新控制器
    public void notifyController(int playState);
    //播放完成
    public void playComplete();
}
