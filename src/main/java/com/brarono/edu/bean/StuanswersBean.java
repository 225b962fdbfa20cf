/*
 * Holds one student's answer to a work item and passes it through a Parcel. It records an avatar
 * file name, a nickname, ids linking student, group, work and answer, a format code, a score, a
 * correctness flag, the question type and the answer text. writeToParcel and the Parcel
 * constructor handle all twelve values in the same fixed order.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学科作业--学生答案实体类
 */
public class StuanswersBean implements Parcelable {


    /**
     * headpic : D1A9B4DB-DB3B-466E-B3C4-128A7BE664DD.jpg
     * nickname :
     * studentId : 1328
     * groupId : 3
     * workId : 131
     * studentWorkId : 2044
     * answerId : 2478
     * stuAnFormate : 1
     * stuSore : 5.0
     * correctRes : 1
     * answerType : 9
     * stuAnswer : D
     */

    private String headpic;
    private String nickname;
    private int studentId;
    private int groupId;
    private int workId;
    /**
     * Separate from workId, as in the sample where studentWorkId is 2044 and workId is 131. Each
     * refers to a different record.
     */
    private int studentWorkId;
    private int answerId;
    /**
     * An int code that this class doesn't interpret. It defaults to 0 when never set.
     */
    private int stuAnFormate;
    /**
     * A float score, such as the sample's 5.0. It must stay paired with writeFloat and readFloat.
     */
    private float stuSore;
    private int correctRes;//对象0答错  1答对
    /**
     * The field accepts any int with no range check, and the sample record holds 9.
     */
    private int answerType;//题型 1判断 2选择 3填空 4问答 5操作
    private String stuAnswer;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(int studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getStuAnFormate() {
        return stuAnFormate;
    }

    public void setStuAnFormate(int stuAnFormate) {
        this.stuAnFormate = stuAnFormate;
    }

    public float getStuSore() {
        return stuSore;
    }

    public void setStuSore(float stuSore) {
        this.stuSore = stuSore;
    }

    public int getCorrectRes() {
        return correctRes;
    }

    public void setCorrectRes(int correctRes) {
        this.correctRes = correctRes;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two strings, six ints, a float, two ints and finally a string. Changing the order or
     * a call's type on only one side corrupts every value read after that point.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headpic);
        dest.writeString(this.nickname);
        dest.writeInt(this.studentId);
        dest.writeInt(this.groupId);
        dest.writeInt(this.workId);
        dest.writeInt(this.studentWorkId);
        dest.writeInt(this.answerId);
        dest.writeInt(this.stuAnFormate);
        // The only float in the sequence. Reading this slot with readInt would reinterpret the
        // float's bits as an integer.
        dest.writeFloat(this.stuSore);
        dest.writeInt(this.correctRes);
        dest.writeInt(this.answerType);
        dest.writeString(this.stuAnswer);
    }

    /**
     * This is the only constructor and it is protected, so instances come from CREATOR or code in
     * the same package or a subclass.
     */
    protected StuanswersBean(Parcel in) {
        this.headpic = in.readString();
        this.nickname = in.readString();
        this.studentId = in.readInt();
        this.groupId = in.readInt();
        this.workId = in.readInt();
        this.studentWorkId = in.readInt();
        this.answerId = in.readInt();
        this.stuAnFormate = in.readInt();
        this.stuSore = in.readFloat();
        this.correctRes = in.readInt();
        this.answerType = in.readInt();
        this.stuAnswer = in.readString();
    }

    /**
     * The platform uses this to rebuild answers from a Parcel. newArray only allocates empty
     * slots.
     */
    public static final Creator<StuanswersBean> CREATOR = new Creator<StuanswersBean>() {
        @Override
        public StuanswersBean createFromParcel(Parcel source) {
            return new StuanswersBean(source);
        }

        @Override
        public StuanswersBean[] newArray(int size) {
            return new StuanswersBean[size];
        }
    };
}
