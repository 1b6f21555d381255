/*
 * Integer codes for message types exchanged between the phone and the TV, running from 1 to 16
 * with no gaps or duplicates. Incoming messages are matched against these values, so changing a
 * number breaks agreement with the other side. Several names are plain number words; the trailing
 * comments give their meaning.
 */
package com.bramerix.hsp4tv.utils;

/**
 * 功能描述：定义一些消息类型
 */

public class PhoneTvMsgProtocol {

    public static final int EM_MSG_TYPE_SWIPE_BIND = 1;//扫码移动端一滑绑定
    public static final int EM_MSG_TYPE_TWO = 2;  //二维码扫码绑定tv内容加载
    public static final int EM_MSG_TYPE_THREE = 3;//用户列表删除更新
    public static final int EM_MSG_TYPE_FOUR = 4;  //直播间到视频全屏
    public static final int EM_MSG_TYPE_FIVE = 5;   //视频全屏到下一集/上一集
    public static final int EM_MSG_TYPE_SIX = 6;//视频全屏画面分辨率变更
    public static final int EM_MSG_TYPE_SEVEN = 7; //直播间或全屏分享（直播间、节目、预告）
    public static final int EM_MSG_TYPE_EIGHT = 8; //视频全屏到直播间
    public static final int EM_MSG_TYPE_NINE = 9;//解绑
    public static final int EM_MSG_TYPE_TEN = 10;//切换用户
    public static final int EM_MSG_TYPE_ELEVEN = 11;//遥控
    public static final int EM_MSG_TYPE_TWELVE= 12;//视频全屏点赞
    public static final int EM_MSG_TYPE_THITRTEEN= 13;//短视频播放、点赞、分享
    public static final int EM_MSG_TYPE_FOURTEEN= 14;//直播间点赞
    public static final int EM_MSG_TYPE_FIFTEEN= 15;//是否同步,当手机播放的时候，点击同步按钮
    /**
     * Code 16 is used for messages produced by tapping the cast icon.
     */
    public static final int EM_MSG_TYPE_FOLLOW = 16; //点击投屏图标产生
}
