/*
 * Stand-in for Tencent XG push's XGPushTextMessage: the content of a pushed message.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String content;

    public XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
