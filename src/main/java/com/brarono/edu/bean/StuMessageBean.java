/*
 * Holds message counts for one group as plain int fields with accessors and no parceling.
 */
package com.brarono.edu.bean;

public class StuMessageBean {


    /**
     * groupName : 测试班级
     * notReadMsg : 67
     * readMsg : 31
     * totalMsg : 98
     * laterReadMsg : 2
     */

    private String groupName;
    /**
     * The four counts are independent ints and nothing here ties them together. In the sample, 67
     * unread plus 31 read gives the total of 98, while the 2 read-later messages sit outside that
     * sum.
     */
    private int notReadMsg;
    private int readMsg;
    private int totalMsg;
    private int laterReadMsg;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getNotReadMsg() {
        return notReadMsg;
    }

    public void setNotReadMsg(int notReadMsg) {
        this.notReadMsg = notReadMsg;
    }

    public int getReadMsg() {
        return readMsg;
    }

    public void setReadMsg(int readMsg) {
        this.readMsg = readMsg;
    }

    public int getTotalMsg() {
        return totalMsg;
    }

    public void setTotalMsg(int totalMsg) {
        this.totalMsg = totalMsg;
    }

    public int getLaterReadMsg() {
        return laterReadMsg;
    }

    public void setLaterReadMsg(int laterReadMsg) {
        this.laterReadMsg = laterReadMsg;
    }
}
