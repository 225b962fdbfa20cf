// One page of messages.
package com.brarono.edu.bean;

import java.util.List;

public class MessageListBean {
    /**
     * Null until set. The getter returns this list itself, so a caller that edits it changes this
     * bean.
     */
    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }
}
