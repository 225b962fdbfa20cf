// Project interface: gives ConvenientBanner a new BannerHolder for each page.
package com.brarono.edu.widget.convenientbanner;

/**
 * createHolder must return a BannerHolder; it is typed Object as the callers declare it.
 */
public interface HolderCreator {
    Object createHolder();
}
