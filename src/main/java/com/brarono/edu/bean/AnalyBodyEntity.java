/*
 * Holds one AnalyTopicBean next to the layout type given to the AnalyBaseEntity constructor. The
 * topic stays null until setAnalyTopicBean is called.
 */
package com.brarono.edu.bean;

public class AnalyBodyEntity extends AnalyBaseEntity {
    private AnalyTopicBean analyTopicBean;

    public AnalyBodyEntity(int layoutType) {
        super(layoutType);
    }

    public AnalyTopicBean getAnalyTopicBean() {
        return analyTopicBean;
    }

    public void setAnalyTopicBean(AnalyTopicBean analyTopicBean) {
        this.analyTopicBean = analyTopicBean;
    }

}
