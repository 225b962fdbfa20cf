/*
 * Holds one question record with its id, content, number, scoring fields, answer, category, parent
 * and task type. It implements Parcelable so Android can flatten it into a Parcel and rebuild it
 * through CREATOR. writeToParcel and the Parcel constructor must handle the eleven fields in
 * exactly the same order and with matching types.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TchWorkBean implements Parcelable {

    private int questionId;
    private String content;
    private String questionNo;
    private int isCategory;
    private int scoreType;

    private float score;
    private String correctAnswer;
    private int answerFormate;
    private String category;
    private int parentId;
    private int taskTypeId;

    /**
     * Reads the fields in the order writeToParcel wrote them: int, String, String, int, int,
     * float, String, int, String, int, int. A Parcel has no field tags, so swapping two reads, or
     * adding a field to only one side, shifts every later value. For example, reading score before
     * scoreType would take the int slot of scoreType as a float.
     */
    protected TchWorkBean(Parcel in) {
        questionId = in.readInt();
        content = in.readString();
        questionNo = in.readString();
        isCategory = in.readInt();
        scoreType = in.readInt();
        score = in.readFloat();
        correctAnswer = in.readString();
        answerFormate = in.readInt();
        category = in.readString();
        parentId = in.readInt();
        taskTypeId = in.readInt();
    }

    /**
     * Parcelable requires a public static field named CREATOR. createFromParcel hands the Parcel
     * to the constructor above, and newArray only allocates an array of nulls.
     */
    public static final Creator<TchWorkBean> CREATOR = new Creator<TchWorkBean>() {
        @Override
        public TchWorkBean createFromParcel(Parcel in) {
            return new TchWorkBean(in);
        }

        @Override
        public TchWorkBean[] newArray(int size) {
            return new TchWorkBean[size];
        }
    };

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(int taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getAnswerFormate() {
        return answerFormate;
    }

    public void setAnswerFormate(int answerFormate) {
        this.answerFormate = answerFormate;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public int getIsCategory() {
        return isCategory;
    }

    public void setIsCategory(int isCategory) {
        this.isCategory = isCategory;
    }

    /**
     * This is needed because declaring the Parcel constructor removes the implicit default
     * constructor. Fields stay at 0, 0f or null until the setters run.
     */
    public TchWorkBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeString(content);
        dest.writeString(questionNo);
        dest.writeInt(isCategory);
        dest.writeInt(scoreType);
        dest.writeFloat(score);
        dest.writeString(correctAnswer);
        dest.writeInt(answerFormate);
        dest.writeString(category);
        dest.writeInt(parentId);
        dest.writeInt(taskTypeId);
    }


}
