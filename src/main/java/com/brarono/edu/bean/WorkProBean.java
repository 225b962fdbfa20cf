// One progress card: title, text, progress (0-100) and rate, and a second text/progress line.
package com.brarono.edu.bean;

/**
 * Plain holder for one card with two lines, each with a text and a progress value.
 */
public class WorkProBean {
    private String title;
    private String info;
    /**
     * Nothing here holds progress within 0 to 100, so a view that needs that range must clamp it.
     */
    private int progress;
    /**
     * progressRate is a double kept apart from progress, and nothing here keeps the two in step.
     */
    private double progressRate;
    private String sInfo;
    private int sProgress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public double getProgressRate() {
        return progressRate;
    }

    public void setProgressRate(double progressRate) {
        this.progressRate = progressRate;
    }

    /**
     * The accessors follow the lower-case s in the field names, as getsInfo and setsInfo. Renaming
     * them changes the property name that reflection-based tools see.
     */
    public String getsInfo() {
        return sInfo;
    }

    public void setsInfo(String sInfo) {
        this.sInfo = sInfo;
    }

    public int getsProgress() {
        return sProgress;
    }

    public void setsProgress(int sProgress) {
        this.sProgress = sProgress;
    }
}
