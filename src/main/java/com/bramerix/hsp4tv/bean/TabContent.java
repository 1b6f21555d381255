/*
 * Carries one public boolean, isData, which is false until assigned.
 */
package com.bramerix.hsp4tv.bean;

public class TabContent {

    public boolean isData;
}
