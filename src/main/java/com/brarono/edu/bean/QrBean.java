/*
 * Carries one text value with plain accessors and, unlike most neighbouring beans, is not
 * Parcelable.
 */
package com.brarono.edu.bean;

/**
 * 二维码 实体类
 */

public class QrBean {
    /*
    *qrcontent       string，二维码内容
    * */

    private String qrcontent;

    public String getQrcontent() {
        return qrcontent;
    }

    public void setQrcontent(String qrcontent) {
        this.qrcontent = qrcontent;
    }

}
