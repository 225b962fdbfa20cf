/*
 * Connects four view fields of a ParStatisFragment to views looked up by id in the given source,
 * using ButterKnife's Finder, and clears them again on unbind. bind only creates the unbinder, and
 * the unbinder's constructor does every lookup. findRequiredViewAsType is ButterKnife's required
 * lookup, so a missing id or a view of the wrong class makes binding fail instead of leaving a
 * field null.
 */
package com.brarono.edu.statistics;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.RadarChart;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ParStatisFragment$$ViewBinder<T extends ParStatisFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ParStatisViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the bound target so that unbind can null the same fields it set. The target is held
     * only until unbind runs.
     */
    protected static class ParStatisViewUnbinder<T extends ParStatisFragment> implements Unbinder {
        protected T target;

        protected ParStatisViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.rcyView = finder.findRequiredViewAsType(source, R.id.teach_rcy_view, "field 'rcyView'", SuperRecyclerView.class);
            target.radaChart = finder.findRequiredViewAsType(source, R.id.rada_chart, "field 'radaChart'", RadarChart.class);
            target.stuRcyView = finder.findRequiredViewAsType(source, R.id.stu_rcy_view, "field 'stuRcyView'", SuperRecyclerView.class);
            target.empty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'empty'", RelativeLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // The first unbind sets target to null at its end, so a second call hits this check
            // and throws instead of clearing fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rcyView = null;
            target.radaChart = null;
            target.stuRcyView = null;
            target.empty = null;

            this.target = null;
        }
    }
}
