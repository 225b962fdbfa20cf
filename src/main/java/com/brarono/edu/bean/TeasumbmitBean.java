/*
 * Pairs a list of TeasumBean rows, held in noSubmitList, with a list of TeaToutalBean rows, held
 * in taskList. Both lists start null and are stored by reference.
 */
package com.brarono.edu.bean;

import java.util.List;

public class TeasumbmitBean {
    private List<TeasumBean> noSubmitList;
    private List<TeaToutalBean> taskList;

    public List<TeasumBean> getNoSubmitList() {
        return noSubmitList;
    }

    public void setNoSubmitList(List<TeasumBean> noSubmitList) {
        this.noSubmitList = noSubmitList;
    }

    public List<TeaToutalBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TeaToutalBean> taskList) {
        this.taskList = taskList;
    }

}
