package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

/**
 * Registers the receivers of system broadcasts.
 */
public final class NetworkReceiverRegistry {

    private NetworkReceiverRegistry() {
    }

    /**
     * Returns the current sticky broadcast that matches the filter, or null.
     */
    @Nullable
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
