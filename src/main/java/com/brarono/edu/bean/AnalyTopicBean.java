/*
 * Holds one question with its class-wide result statistics, and carries it between Android
 * components as a Parcelable. A Parcel stores no field names, so the parcel constructor and
 * writeToParcel must handle the same fields in the same order with the same types. A mismatch
 * shifts every later value. Sub-questions sit in children as more AnalyTopicBean objects, so a
 * whole question tree is flattened and rebuilt recursively through CREATOR. The option statistics
 * and the two answer lists are nested Parcelables written after all scalar fields. Getters and
 * setters read and assign fields directly, and lists are passed on as the same references.
 */
package com.brarono.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnalyTopicBean implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances. The parcel constructor also
     * passes it to createTypedArrayList to read the nested children.
     */
    public static final Creator<AnalyTopicBean> CREATOR = new Creator<AnalyTopicBean>() {
        @Override
        public AnalyTopicBean createFromParcel(Parcel in) {
            return new AnalyTopicBean(in);
        }

        // Returns an array of the requested size with every slot null, which Parcel fills when it
        // reads typed arrays.
        @Override
        public AnalyTopicBean[] newArray(int size) {
            return new AnalyTopicBean[size];
        }
    };

    /**
     * checkType and scoreType are plain ints, written one after the other right after scoreUrl.
     * This class gives their values no meaning.
     */
    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public String getScoreUrl() {
        return scoreUrl;
    }

    public void setScoreUrl(String scoreUrl) {
        this.scoreUrl = scoreUrl;
    }

    public int getTotalStu() {
        return totalStu;
    }

    public void setTotalStu(int totalStu) {
        this.totalStu = totalStu;
    }

    /**
     * score is a float and travels through writeFloat and readFloat. Making it a double like
     * avgScore would mean changing both parcel calls together.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * The order of these declarations has no effect on the parcel layout. Only the sequence of
     * calls in the parcel constructor and in writeToParcel fixes it.
     */
    private int questionId; //题目ID
    private int myAnswerId; //选择题答案ID
    private float score;//得分
    private boolean select; //复选框
    private int totalStu;
    private int scoreType;
    private int checkType;
    private int taskTypeId; //任务类型Id
    private int sequenceType; //题目序号类型
    private int answerFormate; //答案格式
    private int zeroScoreCount; //零分人数
    private int isCategory; //是否为题组
    private int fullScoreCount; //满分人数
    private int questionType; //题目类型
    private int inputType; //作答类型
    private int bigFlag;
    private int selectCnt; //选项数量
    private int sort; //排序
    private int isSetAnswer; //0 未设置标准答案 1已设置标准答案
    private int excellentCount; //优秀人数
    private int goodCount;  //良好人数
    private int middleCount; //中等人数
    private int poorCount;//较差人数
    /**
     * Kept as a String, unlike the float score. It is the last scalar value in the parcel, just
     * before the three nested lists.
     */
    private String getSocre;
    private double scorePercent; //班级得分率
    private double avgScore; //班级平均分
    private String scoreUrl; //评分链接
    private String questionNo; //题目编号
    private String topicName;  //题目名称
    private String content; //题目内容
    private String answer; //标准答案
    private String myAnswer; //学生答案
    private String answerOfUser; //用户答案
    private String taskTypeName; //任务类型名称
    private boolean isAdd; //是否添加题目
    /**
     * faultsAnswers and perfectAnswers share the PerfectAnswersBean type and CREATOR. In the
     * parcel the two lists are told apart only by position: perfectAnswers first, then
     * faultsAnswers.
     */
    private List<PerfectAnswersBean> faultsAnswers; //错误答案集合
    private List<PerfectAnswersBean> perfectAnswers;//完美答案集合
    private List<AnswerAnalysisBean> answerAnalysis;//选项统计数据集合
    /**
     * Recursive, because each child is an AnalyTopicBean with its own children, so parcelling
     * walks the whole subtree. A null list stays null after a round trip: writeTypedList writes a
     * null marker and createTypedArrayList returns null for it.
     */
    private List<AnalyTopicBean> children;//子题集合

    /**
     * Reads values in exactly the order writeToParcel writes them, beginning with questionId,
     * sequenceType and questionNo. A new field needs one read here and one write at the same
     * position there. Otherwise every later value lands in the wrong field.
     */
    protected AnalyTopicBean(Parcel in) {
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
        score = in.readFloat();
        isSetAnswer = in.readInt();
        answerFormate = in.readInt();
        myAnswer = in.readString();
        myAnswerId = in.readInt();
        // children is read in the middle of the scalars, so its whole subtree must be consumed
        // before isAdd. This holds because each nested CREATOR reads exactly what the nested
        // writeToParcel wrote.
        children = in.createTypedArrayList(AnalyTopicBean.CREATOR);
        // Each boolean comes back from a single byte, and any non-zero byte counts as true. This
        // matches the 1 or 0 that writeToParcel writes.
        isAdd = in.readByte() != 0;
        select = in.readByte() != 0;
        taskTypeId = in.readInt();
        taskTypeName = in.readString();
        scorePercent = in.readDouble();
        avgScore = in.readDouble();
        fullScoreCount = in.readInt();
        zeroScoreCount = in.readInt();
        excellentCount = in.readInt();
        goodCount = in.readInt();
        middleCount = in.readInt();
        poorCount = in.readInt();
        totalStu = in.readInt();
        scoreUrl = in.readString();
        checkType = in.readInt();
        scoreType = in.readInt();
        getSocre=in.readString();

        // The three lists are read last, in this order. perfectAnswers and faultsAnswers both use
        // PerfectAnswersBean.CREATOR, so swapping those two lines would exchange the lists without
        // raising an error.
        answerAnalysis = in.createTypedArrayList(AnswerAnalysisBean.CREATOR);
        perfectAnswers = in.createTypedArrayList(PerfectAnswersBean.CREATOR);
        faultsAnswers = in.createTypedArrayList(PerfectAnswersBean.CREATOR);
    }

    /**
     * flags is unused. Every field is written unconditionally, nulls included, because writeString
     * and writeTypedList both encode null and keep the reader aligned.
     */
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
        // Each child is written by recursing into its own writeToParcel, so children must form a
        // tree. A child that appeared among its own descendants would keep the recursion going.
        dest.writeTypedList(children);
        // true is written as byte 1 and false as byte 0.
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(taskTypeId);
        dest.writeString(taskTypeName);
        dest.writeDouble(scorePercent);
        dest.writeDouble(avgScore);
        dest.writeInt(fullScoreCount);
        dest.writeInt(zeroScoreCount);
        dest.writeInt(excellentCount);
        dest.writeInt(goodCount);
        dest.writeInt(middleCount);
        dest.writeInt(poorCount);
        dest.writeInt(totalStu);
        dest.writeString(scoreUrl);
        dest.writeInt(checkType);
        dest.writeInt(scoreType);
        dest.writeString(getSocre);

        // Written after getSocre, in the same order the constructor reads them back.
        dest.writeTypedList(answerAnalysis);
        dest.writeTypedList(perfectAnswers);
        dest.writeTypedList(faultsAnswers);
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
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
     * Exposes the children field under another name. It returns the stored list itself, so a
     * caller's edits change this bean and what it parcels later.
     */
    public List<AnalyTopicBean> getSubTopicList() {
        return children;
    }

    /**
     * Stores the given reference without copying it. null is accepted and parcels back as null.
     */
    public void setSubTopicList(List<AnalyTopicBean> children) {
        this.children = children;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        this.isAdd = add;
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
     * scorePercent and avgScore are stored as given. Nothing here derives them from the counts, so
     * they can disagree with fullScoreCount and the other tallies if those are set separately.
     */
    public double getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(double scorePercent) {
        this.scorePercent = scorePercent;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public int getFullScoreCount() {
        return fullScoreCount;
    }

    public void setFullScoreCount(int fullScoreCount) {
        this.fullScoreCount = fullScoreCount;
    }

    public int getZeroScoreCount() {
        return zeroScoreCount;
    }

    public void setZeroScoreCount(int zeroScoreCount) {
        this.zeroScoreCount = zeroScoreCount;
    }

    public int getExcellentCount() {
        return excellentCount;
    }

    public void setExcellentCount(int excellentCount) {
        this.excellentCount = excellentCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public void setMiddleCount(int middleCount) {
        this.middleCount = middleCount;
    }

    public int getPoorCount() {
        return poorCount;
    }

    public void setPoorCount(int poorCount) {
        this.poorCount = poorCount;
    }


    public List<AnswerAnalysisBean> getAnswerAnalysis() {
        return answerAnalysis;
    }

    public void setAnswerAnalysis(List<AnswerAnalysisBean> answerAnalysis) {
        this.answerAnalysis = answerAnalysis;
    }

    public List<PerfectAnswersBean> getPerfectAnswers() {
        return perfectAnswers;
    }

    public void setPerfectAnswers(List<PerfectAnswersBean> perfectAnswers) {
        this.perfectAnswers = perfectAnswers;
    }

    public List<PerfectAnswersBean> getFaultsAnswers() {
        return faultsAnswers;
    }

    public void setFaultsAnswers(List<PerfectAnswersBean> faultsAnswers) {
        this.faultsAnswers = faultsAnswers;
    }

    /**
     * Accessor pair named after the getSocre field, which is why the prefix is doubled.
     */
    public String getGetSocre() {
        return getSocre;
    }

    public void setGetSocre(String getSocre) {
        this.getSocre = getSocre;
    }

    /**
     * Leaves every field at its Java default until setters fill them: numbers 0, booleans false,
     * strings and lists null.
     */
    public AnalyTopicBean() {
    }


}
