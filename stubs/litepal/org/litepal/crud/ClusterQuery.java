// Stand-in for LitePal (org.litepal.crud.ClusterQuery): the query built by DataSupport.where(...).
package org.litepal.crud;

import android.database.DatabaseUtils;

import org.litepal.LitePalDatabase;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String order;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Sort order as an SQL ORDER BY fragment of column names, e.g. "id desc". */
    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            return DataSupport.query(modelClass, DataSupport.whereOf(conditions), DataSupport.argsOf(conditions), order, null);
        }
    }

    public <T> T findFirst(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            List<T> list = DataSupport.query(modelClass, DataSupport.whereOf(conditions), DataSupport.argsOf(conditions), order, "1");
            return list.isEmpty() ? null : list.get(0);
        }
    }

    public int count(Class<?> modelClass) {
        synchronized (DataSupport.class) {
            return (int) DatabaseUtils.queryNumEntries(LitePalDatabase.db(), LitePalDatabase.table(modelClass),
                    DataSupport.whereOf(conditions), DataSupport.argsOf(conditions));
        }
    }
}
