// Attribute sets that the app's custom views read, declared in res/values/attrs.xml.
package com.brarono.edu;

/**
 * The arrays are sorted by attribute id, so an index into one is the attribute's position in its
 * declare-styleable: CircleProgressBar reads 0..13, custom_choice_view 0..5.
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;

        public static final int[] custom_choice_view = R.styleable.custom_choice_view;
    }
}
