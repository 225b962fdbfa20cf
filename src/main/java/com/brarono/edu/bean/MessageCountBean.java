// Number of unread messages.
package com.brarono.edu.bean;

public class MessageCountBean {
    /**
     * 0 both before it is set and when nothing is unread.
     */
    private int msgCount;

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
