/*
 * Connects StuStatisFragment's three view fields to its layout and later clears them. bind creates
 * a FragmentUnbinder whose constructor looks up the recycler view, radar chart and empty-state
 * layout by id and assigns them to the target. unbind sets those fields and the held target to
 * null, so a second unbind call throws IllegalStateException.
 */
package com.brarono.edu.statistics;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.RadarChart;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class StuStatisFragment$$ViewBinder<T extends StuStatisFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    /**
     * Simple unbinding Unbinder implementation.
     *
     * @param <T> fragment
     */
    protected static class FragmentUnbinder<T extends StuStatisFragment> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required, so the bound layout must contain all three ids with these
            // view types; the string names the field in the finder's error.
            target.rcyView = finder.findRequiredViewAsType(source, R.id.teach_rcy_view, "field 'rcyView'", SuperRecyclerView.class);
            target.radaChart = finder.findRequiredViewAsType(source, R.id.rada_chart, "field 'radaChart'", RadarChart.class);
            target.empty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'empty'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rcyView = null;
            target.radaChart = null;
            target.empty = null;

            this.target = null;
        }
    }
}
