/*
 * Base presenter that holds a view and context and tracks Retrofit calls added through
 * addDisposable. Once registered as a lifecycle observer, the owner's ON_DESTROY invokes
 * onUnAttach, which cancels each tracked call, skipping nulls, then drops the context and view, so
 * later callbacks must expect a null view.
 */
package com.brarono.edu.api;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import com.brarono.edu.api.bean.IObjModeView;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<V extends IObjModeView> implements LifecycleObserver {
    protected V view;
    protected Context context;
    /**
     * Entries are never removed, so a second teardown calls cancel() on each one again.
     */
    protected List<Call> disposables = new ArrayList<>();

    public BasePresenter(V view) {
        setView(view);
    }

    private void setView(V view) {
        this.view = view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onUnAttach() {
        if (disposables != null && disposables.size() > 0) {
            for (Call d : disposables) {
                if (d != null)
                    d.cancel();
            }
        }
        context = null;
        detachView();
    }
    /**
     * Calls added after destroy are kept but never cancelled unless onUnAttach runs again.
     */
    protected void addDisposable(Call disposable) {
        disposables.add(disposable);
    }
    public void detachView() {
        this.view = null;
    }
}
