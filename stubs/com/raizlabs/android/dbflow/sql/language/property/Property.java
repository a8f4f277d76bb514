// Stand-in for DBFlow: a column of a model table (named as the model's field), making where-clause conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {

    private final Class<?> table;
    private final String column;

    public Property(Class<?> table, String column) {
        this.table = table;
        this.column = column;
    }

    public Class<?> getTable() {
        return table;
    }

    public String getColumnName() {
        return column;
    }

    public Operator<T> eq(T value) {
        return new Operator<T>(column, Operator.EQ, value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<T>(column, Operator.NOT_EQ, value);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<T>(column, Operator.GT, value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<T>(column, Operator.LT, value);
    }

    public Operator<T> like(String pattern) {
        return new Operator<T>(column, Operator.LIKE, pattern);
    }

    @Override
    public String toString() {
        return column;
    }
}
