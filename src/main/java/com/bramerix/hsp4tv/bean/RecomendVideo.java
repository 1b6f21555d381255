/*
 * A wrapper whose data field holds a list of ContentEntity items.
 */
package com.bramerix.hsp4tv.bean;

import java.util.List;

public class RecomendVideo {

    private List<ContentEntity> data;

    public List<ContentEntity> getData() {
        return data;
    }
}
