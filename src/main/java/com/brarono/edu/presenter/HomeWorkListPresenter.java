// Presenter of user/HomeWorkListFragment: bound to the fragment and released with it.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.user.HomeWorkListFragment;

/**
 * The fragment creates and finishes this presenter but sends it no request: its loadData builds the
 * parameters and stops there.
 */
public class HomeWorkListPresenter implements ResultCallback<IObjModeView> {

    private HomeWorkListFragment fragment;

    public HomeWorkListPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        fragment = (HomeWorkListFragment) view;
    }

    @Override
    public void onFinish() {
        fragment = null;
    }
}
