/*
 * Plain holder for one raw push: a key and an unparsed payload string. PushProcessor.dispatch
 * reads the payload as JSON to pick the notice type.
 */
package com.telverex.ziyou.push;

/**
 * 原始推送信息，未针对不同类型进行解析
 */
public class PushMessage {
    String key;
    String payload;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public PushMessage(String key, String payload) {
        this.key = key;
        this.payload = payload;
    }

    public PushMessage() {

    }
}
