// Project event: an EventBus message between the answer screens and their question pages.
package com.brarono.edu.homework.detail;

import com.brarono.edu.bean.AnswerBean;

/**
 * type says what happened (the callers use 1 to 10; 7 carries a saved answer). The second
 * argument is either a page position / question type (getPage, getPosition) or an answer
 * (getAnswer, getAnswerBean). The getters under different names return the same fields, as the
 * various receivers call them.
 */
public class AnswerEvent {
    private final int type;
    private int page;
    private AnswerBean answer;

    public AnswerEvent(int type, int page) {
        this.type = type;
        this.page = page;
    }

    public AnswerEvent(int type, AnswerBean answer) {
        this.type = type;
        this.answer = answer;
    }

    public int getType() {
        return type;
    }

    public int getEventType() {
        return type;
    }

    public int getAnswerType() {
        return type;
    }

    public int getPage() {
        return page;
    }

    public int getPosition() {
        return page;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public AnswerBean getAnswerBean() {
        return answer;
    }
}
