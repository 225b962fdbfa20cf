// One tab of MainActivity's CommonTabLayout: its title and selected/unselected icons.
package com.brarono.edu.util;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Value the tab layout reads through CustomTabEntity: one title and two icon values, chosen by
 * whether the tab is selected.
 */
public class TabItem implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    /**
     * All three values are stored unchanged and never checked or altered afterwards.
     */
    public TabItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
