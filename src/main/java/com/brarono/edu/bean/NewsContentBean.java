// A news article: title, time and HTML content.
package com.brarono.edu.bean;

/**
 * Holds the full article. Like NewsBean it carries an int id and a string createdon.
 */
public class NewsContentBean {
    private int id;
    private String title;
    private String createdon;
    /**
     * content holds the raw string as it was set. Nothing here escapes it or removes markup.
     */
    private String content;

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

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
