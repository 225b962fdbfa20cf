// Project interface: told which ConvenientBanner page was tapped.
package com.brarono.edu.widget.convenientbanner;

public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
