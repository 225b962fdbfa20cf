/*
 * Callback that StepOneFragment uses to pass its checked form data onward through next. setDone
 * carries topics and a unit id.
 */
package com.brarono.edu.homework.create;

import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.bean.TopicBean;

import java.util.List;

public interface CreateStepCallback {

    void next(String name, String upDate, int pubType, String pubDate, List<GroupStuSimBean> students);

    void pre();

    void setDone(List<TopicBean> topics, String unitId);
}
