/*
 * Builds video views by reflection, calling the class's public one-argument Context constructor.
 * An eagerly created shared factory instance is also exposed, though newInstance itself is static.
 */
package com.bramerix.tvbaselibrary.player;

import android.content.Context;

import com.bramerix.tvbaselibrary.base.AbstractTvVideoView;

import java.lang.reflect.Constructor;

/**
 * 播放器工厂, 获取具体的播放器
 */
public class PlayerFactory {

    private static final PlayerFactory instance = new PlayerFactory();

    private PlayerFactory() {
    }

    public static PlayerFactory getInstance() {
        return instance;
    }

    public static AbstractTvVideoView newInstance(Class<? extends AbstractTvVideoView> clz, Context context) {
        AbstractTvVideoView element = null;
        @SuppressWarnings("rawtypes")
        Class c;
        // Any failure, such as a missing public Context constructor or a constructor that throws,
        // is printed and swallowed, so the caller gets null.
        try {
            c = Class.forName(clz.getName());
            Constructor constructor = c.getConstructor(Context.class);
            element = (AbstractTvVideoView) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return element;
    }
}
