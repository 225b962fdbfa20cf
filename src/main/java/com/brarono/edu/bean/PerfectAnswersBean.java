/*
 * Holds one answer entry (nickname, score, answer text and a format code) and passes it through a
 * Parcel in a fixed order: three strings, then an int.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PerfectAnswersBean implements Parcelable {
    /**
     * nickName :
     * score : 8.1
     * answers : http://m.jpg
     * answerFormate : 1
     */

    private String nickName;
    /**
     * Kept as text, as in the sample value 8.1. Nothing here converts it, so callers doing
     * arithmetic must parse it and cope with text that isn't a number.
     */
    private String score;
    /**
     * Stored as plain text, and the sample value is an image address. Nothing here fetches or
     * validates it.
     */
    private String answers;
    /**
     * An int code whose meaning isn't defined in this class. It defaults to 0 when never set.
     */
    private int answerFormate;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public int getAnswerFormate() {
        return answerFormate;
    }

    public void setAnswerFormate(int answerFormate) {
        this.answerFormate = answerFormate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three strings are written before the int. The Parcel constructor reads back in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.score);
        dest.writeString(this.answers);
        dest.writeInt(this.answerFormate);
    }

    /**
     * This is the only constructor and it needs a Parcel. There is no no-argument constructor for
     * building an instance through setters.
     */
    protected PerfectAnswersBean(Parcel in) {
        this.nickName = in.readString();
        this.score = in.readString();
        this.answers = in.readString();
        this.answerFormate = in.readInt();
    }

    public static final Creator<PerfectAnswersBean> CREATOR = new Creator<PerfectAnswersBean>() {
        @Override
        public PerfectAnswersBean createFromParcel(Parcel source) {
            return new PerfectAnswersBean(source);
        }

        @Override
        public PerfectAnswersBean[] newArray(int size) {
            return new PerfectAnswersBean[size];
        }
    };
}
