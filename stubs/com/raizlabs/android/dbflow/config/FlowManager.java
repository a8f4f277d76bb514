// Stand-in for DBFlow: keeps every model table in memory for the life of the process (one list of rows per model class).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowManager {

    private static FlowConfig config;
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<Class<?>, List<Object>>();

    public static void init(FlowConfig flowConfig) {
        config = flowConfig;
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return config.getContext();
    }

    public static boolean isInitialized() {
        return config != null;
    }

    /** Drops every row of every table. */
    public static synchronized void reset() {
        TABLES.clear();
    }

    /** The live row list of a table; callers lock on FlowManager.class while they use it. */
    public static synchronized List<Object> table(Class<?> modelClass) {
        List<Object> rows = TABLES.get(modelClass);
        if (rows == null) {
            rows = new ArrayList<Object>();
            TABLES.put(modelClass, rows);
        }
        return rows;
    }
}
