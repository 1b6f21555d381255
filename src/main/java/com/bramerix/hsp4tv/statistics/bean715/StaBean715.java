/*
 * Plain data holder for one statistics upload record, built by the EventUtils methods. It has an
 * event type, a start/end time pair, software version, device model, channel, data-format version
 * and a free-form event string. The no-argument constructor leaves the numbers at 0 and the
 * strings null, so any field a builder skips stays unset.
 */
package com.bramerix.hsp4tv.statistics.bean715;

/**
 * 功能描述：统计上传数据封装类
 */
public class StaBean715 {
    // 事件类型
    int type;
    // 开始时间
    long sT;
    // 结束时间
    long eT;
    // 软件版本号
    String sV;
    // 设备型号
    String dM;
    // 渠道号
    String ch;
    // 数据格式版本号
    String v;
    // 事件相关信息
    String event;


    /**
     * Assigns all eight fields in declaration order, with no validation.
     */
    public StaBean715(int type, long sT, long eT, String sV, String dM, String ch, String v, String event) {
        this.type = type;
        this.sT = sT;
        this.eT = eT;
        this.sV = sV;
        this.dM = dM;
        this.ch = ch;
        this.v = v;
        this.event = event;
    }

    public StaBean715() {
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getST() {
        return this.sT;
    }

    public void setST(long ST) {
        this.sT = ST;
    }

    public long getET() {
        return this.eT;
    }

    public void setET(long ET) {
        this.eT = ET;
    }

    public String getSV() {
        return this.sV;
    }

    public void setSV(String SV) {
        this.sV = SV;
    }

    public String getDM() {
        return this.dM;
    }

    public void setDM(String DM) {
        this.dM = DM;
    }

    public String getCh() {
        return this.ch;
    }

    public void setCh(String Ch) {
        this.ch = Ch;
    }

    /**
     * `getVersion`/`setVersion` and `getV`/`setV` both read and write the same field `v`, so a
     * write through either pair is visible through both.
     */
    public String getVersion() {
        return this.v;
    }

    public void setVersion(String V) {
        this.v = V;
    }

    public String getEvent() {
        return this.event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getV() {
        return this.v;
    }

    public void setV(final String V) {
        this.v = V;
    }

}
