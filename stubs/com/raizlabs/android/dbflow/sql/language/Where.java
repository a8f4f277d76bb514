// Stand-in for DBFlow: the rows of a table that meet every condition, in insertion order unless ordered.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Where<T> {

    private final Class<T> table;
    private final List<SQLOperator> conditions = new ArrayList<SQLOperator>();
    private String orderColumn;
    private boolean ascending = true;
    private int limit = -1;

    Where(Class<T> table, SQLOperator[] conditions) {
        this.table = table;
        if (conditions != null) {
            this.conditions.addAll(Arrays.asList(conditions));
        }
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> orderBy(Property<?> column, boolean ascending) {
        this.orderColumn = column.getColumnName();
        this.ascending = ascending;
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public List<T> queryList() {
        List<T> result = new ArrayList<T>();
        synchronized (FlowManager.class) {
            for (Object row : FlowManager.table(table)) {
                boolean ok = true;
                for (SQLOperator c : conditions) {
                    if (c != null && !c.matches(row)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    result.add(table.cast(row));
                }
            }
        }
        if (orderColumn != null) {
            final String col = orderColumn;
            final int sign = ascending ? 1 : -1;
            Collections.sort(result, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    int c = Operator.compare(Operator.read(a, col), Operator.read(b, col));
                    return c == Integer.MIN_VALUE ? 0 : sign * c;
                }
            });
        }
        if (limit >= 0 && result.size() > limit) {
            return new ArrayList<T>(result.subList(0, limit));
        }
        return result;
    }

    public T querySingle() {
        List<T> rows = queryList();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return queryList().size();
    }
}
