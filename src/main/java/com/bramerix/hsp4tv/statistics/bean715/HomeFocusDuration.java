/*
 * Payload holding a content id for home focus-tab duration events.
 */
package com.bramerix.hsp4tv.statistics.bean715;

public class HomeFocusDuration {

    public String cId;//节目值id
}
