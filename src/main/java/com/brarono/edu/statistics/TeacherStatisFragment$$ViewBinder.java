/*
 * Binds TeacherStatisFragment's grid list and empty-state layout from the fragment's root view,
 * and clears them again on unbind. Neither view gets a click listener, so the holder keeps no view
 * references of its own. A second unbind throws.
 */
package com.brarono.edu.statistics;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class TeacherStatisFragment$$ViewBinder<T extends TeacherStatisFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TeacherStatisBinderHolder<>(target, finder, source);
    }

    protected static class TeacherStatisBinderHolder<T extends TeacherStatisFragment> implements Unbinder {
        protected T target;


        protected TeacherStatisBinderHolder(final T target, Finder finder, Object source) {
            this.target = target;

            // Both lookups are required, so a layout without teach_rcy_view or rl_empty fails
            // binding with an exception quoting the field description.
            target.rcyView = finder.findRequiredViewAsType(source, R.id.teach_rcy_view, "field 'rcyView'", SuperRecyclerView.class);
            target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.rcyView = null;
            target.rlEmpty = null;


            this.target = null;
        }
    }
}
