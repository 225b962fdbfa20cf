/*
 * Callbacks that pass one ObjModeBean, a success code, or a failure code and message to a view.
 */
package com.brarono.edu.api.bean;

/**
 * @desc 单个对象界面接口
 */
public interface IObjModeView {
    void showData(ObjModeBean pageInfo);
    void loadDataOKWithCode(int code, ObjModeBean pageInfo);
    void loadDataFailureWithCode(int code, String msg);
}
