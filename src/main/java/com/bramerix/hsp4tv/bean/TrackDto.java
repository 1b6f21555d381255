/*
 * Wraps one ContentEntity in a field named data, which getData returns.
 */
package com.bramerix.hsp4tv.bean;

public class TrackDto {

    private ContentEntity data;

    public ContentEntity getData() {
        return data;
    }
}
