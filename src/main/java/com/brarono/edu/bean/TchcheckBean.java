/*
 * Groups two sets of percentage values, each held as a String, in the inner classes CheckType and
 * CheckPercent. The outer bean exposes them through its two fields.
 */
package com.brarono.edu.bean;

public class TchcheckBean {

    private CheckType checkTypePercent;
    private CheckPercent checkPercent;

    public CheckType getCheckTypePercent() {
        return checkTypePercent;
    }

    public void setCheckTypePercent(CheckType checkTypePercent) {
        this.checkTypePercent = checkTypePercent;
    }

    public CheckPercent getCheckPercent() {
        return checkPercent;
    }

    public void setCheckPercent(CheckPercent checkPercent) {
        this.checkPercent = checkPercent;
    }

    /**
     * This is a non-static inner class, so creating one in Java code needs an enclosing instance,
     * as in outer.new CheckType(). Each instance keeps a hidden reference to that TchcheckBean.
     */
    public class CheckType {

        /**
         * The values are Strings, so comparing or summing them needs parsing first. Nothing here
         * checks their format or whether they add up.
         */
        private String eachPer;
        private String selfPer;
        private String stuPer;

        public String getEachPer() {
            return eachPer;
        }

        public void setEachPer(String eachPer) {
            this.eachPer = eachPer;
        }

        public String getSelfPer() {
            return selfPer;
        }

        public void setSelfPer(String selfPer) {
            this.selfPer = selfPer;
        }

        public String getStuPer() {
            return stuPer;
        }

        public void setStuPer(String stuPer) {
            this.stuPer = stuPer;
        }
    }

    public class CheckPercent {

        private String checkedPer;
        private String noCheckPer;
        private String readedPer;

        public String getCheckedPer() {
            return checkedPer;
        }

        public void setCheckedPer(String checkedPer) {
            this.checkedPer = checkedPer;
        }

        public String getReadedPer() {
            return readedPer;
        }

        public void setReadedPer(String readedPer) {
            this.readedPer = readedPer;
        }

        public String getNoCheckPer() {
            return noCheckPer;
        }

        public void setNoCheckPer(String noCheckPer) {
            this.noCheckPer = noCheckPer;
        }
    }
}
