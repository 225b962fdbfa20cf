/*
 * Holds one question record that can carry nested child questions of the same type, so a single
 * instance may be the root of a tree. It is passed between Android components as a Parcelable:
 * writeToParcel flattens the fields in a fixed order and the Parcel constructor reads them back in
 * that same order. Children travel inside the parent's parcel, and each child is rebuilt through
 * CREATOR and the same constructor, so a whole tree round-trips in one call. The getters and
 * setters only read and replace fields, and children is exposed under the name getSubTopicList.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 子题目
 */

public class TopicBean implements Parcelable {

    private int                   questionId;
    private int                   sequenceType;
    private String                questionNo;
    private int                   questionType;
    private int                   isCategory;
    private String                topicName;
    private int                   inputType;
    private String                content;
    private String                answer;
    private String                answerOfUser;
    private int                   bigFlag;
    private int                   selectCnt;
    private int                   sort;
    /**
     * Child questions of this one, parcelled recursively. A null list is written as a marker and
     * comes back as null, not as an empty list.
     */
    private List<TopicBean>       children;
    private boolean               isAdd;
    private boolean               select;
    private int                   isSetAnswer;
    private float                 score;
    private int                   answerFormate;
    private String                myAnswer;

    private int       myAnswerId;                 // 我的答案Id
    private int       taskTypeId;
    private String    taskTypeName;

    /**
     * Must read exactly the sequence writeToParcel writes. Adding, removing or reordering a field
     * on only one side shifts every later read, so each field after that point gets another
     * field's bytes.
     */
    protected TopicBean(Parcel in) {
        questionId = in.readInt();
        sequenceType = in.readInt();
        questionNo = in.readString();
        questionType = in.readInt();
        isCategory = in.readInt();
        topicName = in.readString();
        inputType = in.readInt();
        content = in.readString();
        answer = in.readString();
        answerOfUser = in.readString();
        bigFlag = in.readInt();
        selectCnt = in.readInt();
        sort = in.readInt();
        // score and isSetAnswer are read in write order, not in declaration order, so keep this
        // position in step with writeToParcel.
        score = in.readFloat();
        isSetAnswer = in.readInt();
        answerFormate = in.readInt();
        myAnswer = in.readString();
        myAnswerId = in.readInt();
        // Each child goes back through CREATOR and this constructor, so a child's own children are
        // read as well, to any depth.
        children = in.createTypedArrayList(CREATOR);
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        isAdd = in.readByte() != 0;
        select = in.readByte() != 0;
        taskTypeId = in.readInt();
        taskTypeName = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays, and the constructor above also uses it
     * for the child list.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getAnswerFormate() {
        return answerFormate;
    }

    public void setAnswerFormate(int answerFormate) {
        this.answerFormate = answerFormate;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public int getMyAnswerId() {
        return myAnswerId;
    }

    public void setMyAnswerId(int myAnswerId) {
        this.myAnswerId = myAnswerId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(int taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }
    public int getSequenceType() {
        return sequenceType;
    }

    public void setSequenceType(int sequenceType) {
        this.sequenceType = sequenceType;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getIsCategory() {
        return isCategory;
    }

    public void setIsCategory(int isCategory) {
        this.isCategory = isCategory;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerOfUser() {
        return answerOfUser;
    }

    public void setAnswerOfUser(String answerOfUser) {
        this.answerOfUser = answerOfUser;
    }

    public int getBigFlag() {
        return bigFlag;
    }

    public void setBigFlag(int bigFlag) {
        this.bigFlag = bigFlag;
    }

    public int getSelectCnt() {
        return selectCnt;
    }

    public void setSelectCnt(int selectCnt) {
        this.selectCnt = selectCnt;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean's children.
     */
    public List<TopicBean> getSubTopicList() {
        return children;
    }

    public void setSubTopicList(List<TopicBean> subTopicList) {
        this.children = subTopicList;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getIsSetAnswer() {
        return isSetAnswer;
    }

    public void setIsSetAnswer(int isSetAnswer) {
        this.isSetAnswer = isSetAnswer;
    }

    /**
     * Leaves every field at its default: 0 for numbers, false for flags and null for strings and
     * children.
     */
    public TopicBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeInt(sequenceType);
        dest.writeString(questionNo);
        dest.writeInt(questionType);
        dest.writeInt(isCategory);
        dest.writeString(topicName);
        dest.writeInt(inputType);
        dest.writeString(content);
        dest.writeString(answer);
        dest.writeString(answerOfUser);
        dest.writeInt(bigFlag);
        dest.writeInt(selectCnt);
        dest.writeInt(sort);
        dest.writeFloat(score);
        dest.writeInt(isSetAnswer);
        dest.writeInt(answerFormate);
        dest.writeString(myAnswer);
        dest.writeInt(myAnswerId);
        dest.writeTypedList(children);
        // Written as 1 or 0 and decoded as "not zero", which keeps the two flags as exact
        // booleans.
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(taskTypeId);
        dest.writeString(taskTypeName);
    }
}
