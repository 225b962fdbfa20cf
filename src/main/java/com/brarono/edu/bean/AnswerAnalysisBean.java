/*
 * Holds one answer choice's tally for a question: the answer text, how many people chose it, and
 * their percent. It is parcelled as an element of AnalyTopicBean's answerAnalysis list. The parcel
 * constructor reads answer, personCount and percent in the order writeToParcel writes them.
 * Keeping the two in step lets the enclosing list find the next element at the right position.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerAnalysisBean implements Parcelable {
    private String answer;
    private int personCount;
    private double percent;

    /**
     * For building a tally through setters; answer starts null and both numbers start at 0.
     */
    public AnswerAnalysisBean() {
    }

    /**
     * A null answer survives the round trip, since writeString and readString both handle null.
     */
    protected AnswerAnalysisBean(Parcel in) {
        answer = in.readString();
        personCount = in.readInt();
        percent = in.readDouble();
    }

    public static final Creator<AnswerAnalysisBean> CREATOR = new Creator<AnswerAnalysisBean>() {
        @Override
        public AnswerAnalysisBean createFromParcel(Parcel in) {
            return new AnswerAnalysisBean(in);
        }

        @Override
        public AnswerAnalysisBean[] newArray(int size) {
            return new AnswerAnalysisBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answer);
        dest.writeInt(personCount);
        dest.writeDouble(percent);
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
