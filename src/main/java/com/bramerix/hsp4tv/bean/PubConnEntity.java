/*
 * Has setters but no getters, so its values leave only through whatever serializes the whole
 * object. The nested Data is filled directly through its public fields.
 */
package com.bramerix.hsp4tv.bean;

import java.io.Serializable;

/**
 * What the TV tells the phone it plays: the message type, who sends it and the program with its
 * position.
 */
public class PubConnEntity implements Serializable {

    private int msgType;
    private int from;
    private Data data;

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        public String programId;
        public String programName;
        public String programUrl;
        public String keywords;
        public String directors;
        public String scriptwriter;
        public String actors;
        public String area;
        public long publishAt;
        public String introduction;
        public String imgBroad;
        public String sourceId;
        /**
         * curTime and videoTime are text, unlike publishAt, which is a long.
         */
        public String curTime;
        public String videoTime;
    }
}
