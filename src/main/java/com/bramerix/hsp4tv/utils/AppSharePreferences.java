/*
 * Static wrappers that keep session and user state under fixed SpUtil preference keys. The state
 * covers a login flag, user id, token, and first-start and permission flags. Three User snapshots
 * are kept as JSON under `userInfo`, `tvUserInfo` and `bindUserInfo`. Each getter decodes from the
 * same key its saver writes, so renaming a key on one side breaks the round trip.
 */
package com.bramerix.hsp4tv.utils;

import android.text.TextUtils;

import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.baselibrary.utils.SpUtil;
import com.bramerix.hsp4tv.bean.BindUser;
import com.bramerix.hsp4tv.bean.User;

import java.util.List;

public class AppSharePreferences {
    /**
     * 清楚登录信息
     */
    public static void logout() {
        SpUtil.putPreference("loginStatus", false); // 设置登陆状态为false
        SpUtil.delete("userInfo");
    }

    /**
     * 登录成功，保存登录状态
     * Sp
     */
    public static void login() {
        SpUtil.putPreference("loginStatus", true);
    }

    /**
     * 返回登录状态
     */
    public static boolean isLogined() {
        return SpUtil.getBooleanPreference("loginStatus");
    }

    /**
     * 保存userId
     */
    public static void saveUserId(String userId) {
        SpUtil.putPreference("userId", userId);
    }

    /**
     * 获取userId
     */
    public static String getUserId() {
        return SpUtil.getStringPreference("userId", "");
    }

    /**
     * 返回token
     */
    public static String getToken() {
        return SpUtil.getStringPreference("token", "");
    }

    /**
     * 保存token
     */
    public static void saveToken(String token) {
        SpUtil.putPreference("token", token);
    }


    /**
     * 使用sp#保存用户实体类，取出使用json解析
     * <p>
     * Cache.
     */
    public static void saveUser(User user) {
        String uesrString = GsonUtil.toJson(user);
        SpUtil.putPreference("userInfo", uesrString);
    }


    /**
     * 清楚用户信息
     */
    public static void clearUser() {
        SpUtil.delete("tvUserInfo");
        SpUtil.delete("bindUserInfo");
        SpUtil.delete("userInfo");
    }

    /**
     * 使用sp#保存tv用户用户实体类，取出使用json解析
     * <p>
     * Cache.
     */
    public static void saveTvUser(User user) {
        String uesrString = GsonUtil.toJson(user);
        SpUtil.putPreference("tvUserInfo", uesrString);
    }

    /**
     * 获取用户信息
     */
    public static User getUesr() {
        String userInfo = SpUtil.getStringPreference("userInfo");
        return TextUtils.isEmpty(userInfo) ? null : GsonUtil
                .fromJson(userInfo, User.class);
    }

    /**
     * 获取tv用户信息
     */
    public static User getTvUser() {
        String userInfo = SpUtil.getStringPreference("tvUserInfo");
        return TextUtils.isEmpty(userInfo) ? null : GsonUtil
                .fromJson(userInfo, User.class);
    }

    /**
     * 使用sp#保存用户实体类，取出使用json解析
     * <p>
     * Cache.
     */
    public static void saveBindUser(User user) {
        String uesrString = GsonUtil.toJson(user);
        SpUtil.putPreference("bindUserInfo", uesrString);
    }

    /**
     * 获取用户信息
     */
    public static User getBindUser() {
        String userInfo = SpUtil.getStringPreference("bindUserInfo");
        return TextUtils.isEmpty(userInfo) ? null : GsonUtil
                .fromJson(userInfo, User.class);
    }

    /*
    判断是否是第一次启动的标记
     */
    public static void saveFirstStart(boolean start) {
        SpUtil.putPreference("firstStart", start);
    }

    public static boolean getFirstStart() {
        return SpUtil.getBooleanPreference("firstStart");
    }

    /*
     保存获取七牛图片路径的标记
     */
    public static void saveQNiuHost(String host) {
        SpUtil.putPreference("qNiuHost", host);
    }


    /**
     * Takes an already-serialized JSON array, not a list, and stores it under the key spelled
     * `bindUsetList`, which getBindUserList also reads.
     */
    public static void saveBindUserList(String bindUserListString) {
        SpUtil.putPreference("bindUsetList", bindUserListString);
    }

    /**
     * Returns null, not an empty list, when nothing is stored; otherwise it parses the string into
     * BindUser elements.
     */
    public static List<BindUser> getBindUserList() {
        String bindUserListString = SpUtil.getStringPreference("bindUsetList");
        return TextUtils.isEmpty(bindUserListString) ? null : GsonUtil
                .jsonToList(BindUser.class, bindUserListString);

    }

    /**
     * Save never show permissions .
     */
    public static void saveNeverAskExternalStorage(boolean never) {
        SpUtil.putPreference("neverAskExternal", never);
    }

    /**
     * Get never show permissions .
     */
    public static boolean getNeverAskExternalStorage() {
        return SpUtil.getBooleanPreference("neverAskExternal");
    }
}
