// A question type offered by the server (e.g. choice, fill-in), cached locally (LitePal).
package com.brarono.edu.bean;

import org.litepal.crud.DataSupport;

public class QuestionTypeBean extends DataSupport {
    private int questionType;
    private String typeName;

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
