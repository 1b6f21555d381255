/*
 * Payload pairing content id and user id for screen-cast events.
 */
package com.bramerix.hsp4tv.statistics.bean815;

public class PhoneTouPing {
    public String cId;
    public String uId;

}
