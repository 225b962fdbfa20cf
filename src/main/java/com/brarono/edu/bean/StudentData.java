// Score rate of one subject (for the radar chart).
package com.brarono.edu.bean;

/**
 * Plain holder. Nothing here bounds avgScorePercent, so a chart that uses it must clamp or scale
 * it itself.
 */
public class StudentData {
    private String subjectName;
    /**
     * Stored as a double and not rounded here.
     */
    private double avgScorePercent;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public double getAvgScorePercent() {
        return avgScorePercent;
    }

    public void setAvgScorePercent(double avgScorePercent) {
        this.avgScorePercent = avgScorePercent;
    }
}
