/*
 * Holds one student answer within a piece of work, identified by questionId and stuWorkId, with
 * the answer text, its id and an answer format code. It passes between components as a Parcelable.
 * Values travel in declaration order, and the parcel constructor reads exactly what writeToParcel
 * writes, one int or string at a time. Adding a field means adding it at the same position on both
 * sides.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerBean implements Parcelable {
    private int questionId;
    private int stuWorkId;
    private int answerFormate;
    private String myAnswer;
    private int myAnswerId;

    /**
     * Reads questionId, stuWorkId and answerFormate, then myAnswer, then myAnswerId. Swapping the
     * string with a neighbouring int on one side alone would misread every value after it.
     */
    protected AnswerBean(Parcel in) {
        questionId = in.readInt();
        stuWorkId = in.readInt();
        answerFormate = in.readInt();
        myAnswer = in.readString();
        myAnswerId = in.readInt();
    }

    public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
        @Override
        public AnswerBean createFromParcel(Parcel in) {
            return new AnswerBean(in);
        }

        @Override
        public AnswerBean[] newArray(int size) {
            return new AnswerBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeInt(stuWorkId);
        dest.writeInt(answerFormate);
        dest.writeString(myAnswer);
        dest.writeInt(myAnswerId);
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getStuWorkId() {
        return stuWorkId;
    }

    public void setStuWorkId(int stuWorkId) {
        this.stuWorkId = stuWorkId;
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

    /**
     * For building an answer through setters: all ints start at 0 and myAnswer at null.
     */
    public AnswerBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
