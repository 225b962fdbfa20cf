// Project interface: makes and fills the view of one ConvenientBanner page.
package com.brarono.edu.widget.convenientbanner;

import android.content.Context;
import android.view.View;

/**
 * ConvenientBanner uses one holder per page: createView first, then bindData with the page's
 * position and data item.
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void bindData(Context context, int position, T data);
}
