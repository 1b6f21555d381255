/*
 * A greenDAO property converter that stores a `List<SrcListBean>` in the database as one JSON text
 * value and rebuilds it on load. Null maps to null in both directions, so an absent column never
 * reaches Gson.
 */
package com.bramerix.hsp4tv.utils;

import com.google.gson.reflect.TypeToken;
import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.hsp4tv.bean.SrcListBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListSrcConverter implements PropertyConverter<List<SrcListBean>, String> {

    /**
     * @param srcString 数据库中的值
     * @return 转换后的实体对象
     */
    @Override
    public List<SrcListBean> convertToEntityProperty(String srcString) {
        if (srcString == null) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // SrcListBean elements instead of generic maps.
            Type listType = new TypeToken<List<SrcListBean>>() {
            }.getType();
            return GsonUtil.gson.fromJson(srcString, listType);
        }
    }

    /**
     * @param srcList 实体对象
     * @return 转换后的数据库中的值
     */
    @Override
    public String convertToDatabaseValue(List<SrcListBean> srcList) {
        return srcList == null ? null : GsonUtil.toJson(srcList);
    }
}
