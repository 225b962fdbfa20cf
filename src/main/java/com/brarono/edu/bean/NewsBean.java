// A news item in the list: title, picture, catalogue, time, read count, top flag, type and share address.
package com.brarono.edu.bean;

/**
 * Plain holder for one list row. The int fields default to 0 when never set, which for isTop and
 * type cannot be told from a real 0.
 */
public class NewsBean {
    private int id;
    private String title;
    private String logo;
    private String catelogName;
    /**
     * createdon stays the string that was set, and this class does no date parsing.
     */
    private String createdon;
    /**
     * readCount is an int, so it is 0 until set.
     */
    private int readCount;
    /**
     * isTop is an int flag, not a boolean, so callers compare it against a code. This class does
     * not define which value means on top.
     */
    private int isTop;
    /**
     * type is an int code whose values this class does not define.
     */
    private int type;
    private String shareurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCatelogName() {
        return catelogName;
    }

    public void setCatelogName(String catelogName) {
        this.catelogName = catelogName;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
