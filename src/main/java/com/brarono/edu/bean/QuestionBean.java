/*
 * Parcelable record of one question: its id, answer text, float score and a format code. A public
 * no-argument constructor lets callers build one through setters.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 电子试卷---》小题实体
 */
public class QuestionBean implements Parcelable {
    private int questionId;
    private String answer;
    /**
     * A float, so scores such as 2.5 fit. It is written with writeFloat and must be read with
     * readFloat.
     */
    private float score;
    /**
     * 0 is both the default and one of the listed codes. A 0 therefore carries meaning only
     * together with the question's type.
     */
    private int answerFormate;//填空题的话1是全对，0是部分对，2是全错 其他题没有这个answerFormate

    public QuestionBean() {
    }

    /**
     * Reads int, string, float, int, mirroring writeToParcel. Reading them in any other order or
     * with other types misplaces every later value.
     */
    protected QuestionBean(Parcel in) {
        questionId = in.readInt();
        answer = in.readString();
        score = in.readFloat();
        answerFormate= in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeString(answer);
        dest.writeFloat(score);
        // Written for every question, including types that don't use it. Those records carry the
        // default 0.
        dest.writeInt(answerFormate);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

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
}
