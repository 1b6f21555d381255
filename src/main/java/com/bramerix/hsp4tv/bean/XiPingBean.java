package com.bramerix.hsp4tv.bean;

public class XiPingBean {

    private String from;

    public XiPingBean(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
