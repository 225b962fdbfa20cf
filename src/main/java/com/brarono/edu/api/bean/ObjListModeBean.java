// Answer of a list call as IObjListModeView receives it: code "0" means success, data holds the rows.
package com.brarono.edu.api.bean;

import java.util.List;

public class ObjListModeBean<T> {
    private String code;
    private String msg;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
