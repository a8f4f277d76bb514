// Stand-in for DBFlow: the settings FlowManager.init takes (the app context).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowConfig {

    private final Context context;

    FlowConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
