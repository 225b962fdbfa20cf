// Result of one image upload, posted to the screen that asked: its key and position, the local file, code 0 (done) or 1 (failed), the URL.
package com.brarono.edu.bean;

public class UpImgOfHomeworkBean {
    private int code;
    private String key;
    private int pos;
    private String fileName;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
