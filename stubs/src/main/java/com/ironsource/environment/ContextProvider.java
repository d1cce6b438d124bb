// Stand-in for the ironSource SDK (not served): only the members its in-tree fragments call; it collects no device data.
package com.ironsource.environment;

import android.content.Context;

/** Holds the application context the SDK was started with. */
public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private Context applicationContext;

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public synchronized void updateApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }
}
