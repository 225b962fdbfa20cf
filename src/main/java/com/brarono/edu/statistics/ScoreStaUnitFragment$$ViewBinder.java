/*
 * Binds ScoreStaUnitFragment's expandable list and empty-state layout to the views with those ids
 * in the given source through ButterKnife's Finder. The unbinder clears both fields on unbind.
 * Required lookups fail the bind if a view is missing or has the wrong class.
 */
package com.brarono.edu.statistics;

import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class ScoreStaUnitFragment$$ViewBinder<T extends ScoreStaUnitFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ScoreStaUnitViewUnbinder<>(target, finder, source);
    }

    protected static class ScoreStaUnitViewUnbinder<T extends ScoreStaUnitFragment> implements Unbinder {
        protected T target;

        protected ScoreStaUnitViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.viewExlist = finder.findRequiredViewAsType(source, R.id.view_exlist, "field 'viewExlist'", ExpandableListView.class);
            target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first unbind, so calling unbind again throws
            // here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.viewExlist = null;
            target.rlEmpty = null;

            this.target = null;
        }
    }
}
