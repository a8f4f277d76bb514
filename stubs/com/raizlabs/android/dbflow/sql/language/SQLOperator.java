// Stand-in for DBFlow: a condition of a where clause, tested against a row.
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {

    boolean matches(Object row);
}
