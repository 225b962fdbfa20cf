/*
 * Holds a student's marked result for one answer: a float score, the answer id, an answer type, an
 * isWrong int and a score URL. It is parcelled so it can pass between components. The parcel order
 * starts with stuAnswerId and then stuSore, which differs from the declaration order. The
 * constructor and writeToParcel agree on that order, and reordering one side alone would read the
 * float's bits as an int.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CorrectBean implements Parcelable {
    private float stuSore;
    private int stuAnswerId;
    private int answerType;
    private int isWrong;
    private String scoreUrl;

    /**
     * Mirrors writeToParcel exactly: int, float, int, int, then the string.
     */
    protected CorrectBean(Parcel in) {
        stuAnswerId = in.readInt();
        stuSore = in.readFloat();
        answerType = in.readInt();
        isWrong = in.readInt();
        scoreUrl = in.readString();
    }

    public static final Creator<CorrectBean> CREATOR = new Creator<CorrectBean>() {
        @Override
        public CorrectBean createFromParcel(Parcel in) {
            return new CorrectBean(in);
        }

        @Override
        public CorrectBean[] newArray(int size) {
            return new CorrectBean[size];
        }
    };

    /**
     * getScorePath and setScorePath read and write the scoreUrl field; no accessors carry the
     * scoreUrl name.
     */
    public String getScorePath() {
        return scoreUrl;
    }

    public void setScorePath(String scorePath) {
        this.scoreUrl = scorePath;
    }

    public float getStuSore() {
        return stuSore;
    }

    public void setStuSore(float stuSore) {
        this.stuSore = stuSore;
    }

    public int getStuAnswerId() {
        return stuAnswerId;
    }

    public void setStuAnswerId(int stuAnswerId) {
        this.stuAnswerId = stuAnswerId;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getIsWrong() {
        return isWrong;
    }

    public void setIsWrong(int isWrong) {
        this.isWrong = isWrong;
    }

    /**
     * For building a result through setters. stuSore starts at 0.0, the ints at 0 and scoreUrl at
     * null.
     */
    public CorrectBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stuAnswerId);
        dest.writeFloat(stuSore);
        dest.writeInt(answerType);
        dest.writeInt(isWrong);
        dest.writeString(scoreUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
