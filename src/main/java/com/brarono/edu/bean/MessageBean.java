// A message: title, content, time and, for group messages, the members it went to.
package com.brarono.edu.bean;

import java.util.List;

/**
 * Plain holder. Only members has structure: it is a list of the nested Member type, which carries
 * nothing but a picture address.
 */
public class MessageBean {
    private String msgTitle;
    private String msgContent;
    /**
     * createon is kept as the string that was set, and this class does no date parsing.
     */
    private String createon;
    /**
     * Null until set, so code that reads a message with no members must check for null. The getter
     * hands back this same list object.
     */
    private List<Member> members;

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getCreateon() {
        return createon;
    }

    public void setCreateon(String createon) {
        this.createon = createon;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    /**
     * Static nested class, so Member objects can be created without an outer MessageBean.
     */
    public static class Member {
        private String headpic;

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }
    }
}
