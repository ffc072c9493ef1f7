// Stand-in for the Heytap push SDK (com.heytap.msp.push), which no registry serves: one data message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
