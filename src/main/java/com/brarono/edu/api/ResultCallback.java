// Presenter that hands server results back to its view V (see IPresenter).
package com.brarono.edu.api;

public interface ResultCallback<V> extends IPresenter<V> {
}
