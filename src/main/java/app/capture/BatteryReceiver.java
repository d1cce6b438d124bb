/*
 * Handles one battery broadcast, then unregisters itself so it gets no more, and stores the charge
 * as a percentage of the reported scale.
 */
package app.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String loggerTag = "BatteryReceiver";
        try {
            context.unregisterReceiver(this);
            int rawlevel = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            int level = -1;
            // Missing extras default to -1, which leaves the stored level at -1. A rawlevel of 37
            // with a scale of 50 stores 74.
            if (rawlevel >= 0 && scale > 0) {
                level = (rawlevel * 100) / scale;
            }
            BatteryStore.setLevel(level);
        } catch (Throwable th2) {
            Logger.debugException(loggerTag, th2);
        }
    }
}
