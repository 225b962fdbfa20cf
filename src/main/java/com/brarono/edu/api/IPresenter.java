// A presenter as screens hold it: bound to its view, told when the screen finishes.
package com.brarono.edu.api;

public interface IPresenter<V> {
    void attachView(V view);

    /** Cancels the running calls and drops the view. */
    void onFinish();
}
