package com.brarono.edu.homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Reports visibility to subclasses through onVisibilityChanged, but only once rootView exists.
 */
public class ViewPagerFragment extends Fragment {

  protected View rootView;

  private boolean dataLoaded;
  private boolean lazyDone;

  @Override
  public void h(boolean isVisibleToUser) {
    super.h(isVisibleToUser);
    if (rootView == null) {
      return;
    }
    // Once set, a skips its manual visible notice.
    dataLoaded = true;

    if (isVisibleToUser) {
      onVisibilityChanged(true);
      lazyDone = true;
    } else {
      // A hide is reported only after a show, so false never arrives twice in a row.
      if (lazyDone) {
        onVisibilityChanged(false);
        lazyDone = false;
      }
    }
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
    resetFlags();
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    if (!dataLoaded && N()) { // 可见性回调尚未触发且当前可见时，手动通知可见
      onVisibilityChanged(true);
      lazyDone = true;
    }
  }

  private void resetFlags() {
    dataLoaded = false;
    lazyDone = false;
  }


  protected void onVisibilityChanged(boolean visible) {

  }
}
