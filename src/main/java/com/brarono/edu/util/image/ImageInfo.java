/*
 * Serializable value object for one image entry: an int code, a title, a URL and a selection flag
 * that starts false. serialVersionUID is fixed at 1, so serialized forms stay compatible while the
 * fields are unchanged.
 */
package com.brarono.edu.util.image;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private int code;
    private String title;
    private String url;
    private boolean isSelected = false;
    private static final long serialVersionUID = 1L;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
