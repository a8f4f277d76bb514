// Stand-in for DBFlow: "column op value" tested against a row's field of that name.
package com.raizlabs.android.dbflow.sql.language;

import java.lang.reflect.Field;

public class Operator<T> implements SQLOperator {

    public static final String EQ = "=";
    public static final String NOT_EQ = "!=";
    public static final String GT = ">";
    public static final String LT = "<";
    public static final String GTE = ">=";
    public static final String LTE = "<=";
    public static final String LIKE = "LIKE";

    private final String column;
    private final String op;
    private final Object value;

    public Operator(String column, String op, Object value) {
        this.column = column;
        this.op = op;
        this.value = value;
    }

    @Override
    public boolean matches(Object row) {
        Object v = read(row, column);
        if (EQ.equals(op)) {
            return same(v, value);
        }
        if (NOT_EQ.equals(op)) {
            return !same(v, value);
        }
        if (LIKE.equals(op)) {
            if (v == null || value == null) {
                return false;
            }
            String pattern = java.util.regex.Pattern.quote(value.toString()).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
            return v.toString().matches(pattern);
        }
        int c = compare(v, value);
        if (c == Integer.MIN_VALUE) {
            return false;
        }
        if (GT.equals(op)) {
            return c > 0;
        }
        if (LT.equals(op)) {
            return c < 0;
        }
        if (GTE.equals(op)) {
            return c >= 0;
        }
        if (LTE.equals(op)) {
            return c <= 0;
        }
        return false;
    }

    /** Equality that lets a number or boolean match its text form, as SQLite would. */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.equals(b)) {
            return true;
        }
        return a.toString().equals(b.toString());
    }

    /** Compares numbers by value and anything else by text; MIN_VALUE when a side is null. */
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return Integer.MIN_VALUE;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    static Object read(Object row, String column) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(column);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
