/*
 * Base fragment for ViewPager pages that turns the user-visible hint into onVisibilityChanged
 * calls for subclasses. A hide notice only ever follows a show notice. If the hint arrives before
 * the view exists, onViewCreated sends the show notice. Subclasses must assign rootView in
 * onCreateView, since hints are ignored until it is set.
 */
package com.brarono.edu.homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class ViewPagerFragment extends Fragment {

  protected View rootView;

  private boolean visibleHintSeen;
  /**
   * True between a show notice and the next hide notice, so a false hint for a page never reported
   * visible sends nothing.
   */
  private boolean reportedVisible;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (rootView == null) {
      return;
    }
    // Once set, onViewCreated skips its manual visible notice.
    visibleHintSeen = true;

    if (isVisibleToUser) {
      onVisibilityChanged(true);
      reportedVisible = true;
    } else {
      if (reportedVisible) {
        onVisibilityChanged(false);
        reportedVisible = false;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resetFlags();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (!visibleHintSeen && getUserVisibleHint()) { // 可见性回调尚未触发且当前可见时，手动通知可见
      onVisibilityChanged(true);
      reportedVisible = true;
    }
  }

  private void resetFlags() {
    visibleHintSeen = false;
    reportedVisible = false;
  }


  protected void onVisibilityChanged(boolean visible) {

  }
}
