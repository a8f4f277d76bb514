// Stand-in for DBFlow: a query over one model's in-memory table; where() narrows it.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {

    private final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<T>(table, conditions);
    }

    public Where<T> orderBy(com.raizlabs.android.dbflow.sql.language.property.Property<?> column, boolean ascending) {
        return where().orderBy(column, ascending);
    }

    public Where<T> limit(int count) {
        return where().limit(count);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public long count() {
        return where().count();
    }
}
