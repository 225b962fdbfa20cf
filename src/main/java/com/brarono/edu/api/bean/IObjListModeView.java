/*
 * Callbacks that pass an ObjListModeBean page, a success code, or a failure message to a view.
 */
package com.brarono.edu.api.bean;

public interface IObjListModeView {
    void showData(ObjListModeBean pageInfo);
    void loadDataOKWithCode(int code, ObjListModeBean pageInfo);
    void loadDataFailureWithCode(int code, String msg);
}
