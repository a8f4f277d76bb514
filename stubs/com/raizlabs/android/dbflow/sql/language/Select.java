// Stand-in for DBFlow: start of a query over a model's in-memory table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<T>(table);
    }
}
