// Stand-in for DBFlow: a model row kept in FlowManager's in-memory table of its class. Rows are matched by their @PrimaryKey fields, or, when a class has none, by the object itself.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class BaseModel {

    private static long nextAutoId = 1;

    /** Inserts the row, or replaces the row with the same key. */
    public boolean save() {
        synchronized (FlowManager.class) {
            List<Object> rows = FlowManager.table(getClass());
            int at = indexOfSame(rows);
            if (at >= 0) {
                rows.set(at, this);
            } else {
                assignAutoIncrement();
                rows.add(this);
            }
            return true;
        }
    }

    /** Inserts the row; false when a row with the same key is there already. */
    public long insert() {
        synchronized (FlowManager.class) {
            List<Object> rows = FlowManager.table(getClass());
            if (indexOfSame(rows) >= 0) {
                return -1;
            }
            assignAutoIncrement();
            rows.add(this);
            return rows.size();
        }
    }

    /** Replaces the row with the same key; false when there is none. */
    public boolean update() {
        synchronized (FlowManager.class) {
            List<Object> rows = FlowManager.table(getClass());
            int at = indexOfSame(rows);
            if (at < 0) {
                return false;
            }
            rows.set(at, this);
            return true;
        }
    }

    public boolean delete() {
        synchronized (FlowManager.class) {
            List<Object> rows = FlowManager.table(getClass());
            int at = indexOfSame(rows);
            if (at < 0) {
                return false;
            }
            rows.remove(at);
            return true;
        }
    }

    public boolean exists() {
        synchronized (FlowManager.class) {
            return indexOfSame(FlowManager.table(getClass())) >= 0;
        }
    }

    private List<Field> keyFields() {
        List<Field> keys = new ArrayList<Field>();
        for (Class<?> c = getClass(); c != null && c != BaseModel.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    keys.add(f);
                }
            }
        }
        return keys;
    }

    private int indexOfSame(List<Object> rows) {
        List<Field> keys = keyFields();
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row == this) {
                return i;
            }
            if (!keys.isEmpty() && sameKey(row, keys)) {
                return i;
            }
        }
        return -1;
    }

    private boolean sameKey(Object row, List<Field> keys) {
        try {
            for (Field f : keys) {
                Object a = f.get(this);
                Object b = f.get(row);
                if (a == null ? b != null : !a.equals(b)) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    private void assignAutoIncrement() {
        for (Field f : keyFields()) {
            if (!f.getAnnotation(PrimaryKey.class).autoincrement()) {
                continue;
            }
            try {
                if (f.getType() == long.class && f.getLong(this) == 0) {
                    f.setLong(this, nextAutoId++);
                } else if (f.getType() == int.class && f.getInt(this) == 0) {
                    f.setInt(this, (int) nextAutoId++);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
