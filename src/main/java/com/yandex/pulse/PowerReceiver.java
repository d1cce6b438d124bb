/*
 * Tracks battery charging state from ACTION_BATTERY_CHANGED broadcasts and reports changes to a
 * StatusListener. register() subscribes and seeds the state from the Intent the registry returns.
 * onReceive feeds each later broadcast through updateState, which maps the platform codes onto a
 * small internal scale and says whether anything changed. Changes are not reported inline; they
 * are posted as message 0 to a WeakHandler, whose callback calls the listener only while
 * registered is true.
 */
package com.yandex.pulse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Message;

import app.util.NetworkReceiverRegistry;
import frame.WeakHandler;

class PowerReceiver extends BroadcastReceiver {

    interface StatusListener {
        void onStatusChanged(int status, int plugged);
    }

    private final WeakHandler.Listener messageCallback = this::handleMessage;
    private final WeakHandler handler = new WeakHandler(messageCallback);
    private final IntentFilter intentFilter;
    private final Context context;
    private final StatusListener listener;
    private boolean registered;
    /**
     * When true, the state read at register() is stored but not reported, so only later changes
     * reach the listener.
     */
    private boolean ignoreInitial;

    /**
     * -1 means no known state yet. plugged is also -1 whenever status is not charging or the power
     * source is unknown.
     */
    private int status = -1;
    private int plugged = -1;

    PowerReceiver(Context context, StatusListener listener, boolean ignoreInitial) {
        this.context = context;
        this.listener = listener;
        this.ignoreInitial = ignoreInitial;
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                notifyListener();
                break;
        }
    }

    private void notifyListener() {
        if (!registered) return;
        listener.onStatusChanged(status, plugged);
    }

    // Internal status: 0 discharging, 1 not charging, 2 charging, 3 full;
    // plugged (only while charging): 0 USB, 1 AC, 2 wireless.
    private boolean updateState(Intent intent) {
        int status = -1;
        int plugged = -1;
        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = 2;
                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                switch (plugged) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        plugged = 1;
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        plugged = 0;
                        break;
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                        plugged = 2;
                        break;
                    default:
                        plugged = -1;
                }
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = 1;
                plugged = -1;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status = 0;
                plugged = -1;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = 3;
                plugged = -1;
                break;
        }

        // Example: stored status 0, and the intent reports charging via AC. That gives status 2
        // and plugged 1, which differ from the stored values, so both are stored and true is
        // returned. An unrecognised status (-1) keeps the old status, clears plugged and reports
        // nothing.
        if (status != this.status) {
            if (status == -1) {
                this.plugged = -1;
                return false;
            }

            this.status = status;
            this.plugged = plugged;
            return true;
        }

        // With an unchanged status, only a switch between known power sources while charging
        // counts as a change, for example 2/USB then 2/AC. An unknown source never overwrites a
        // known one.
        if (this.status == 2
                && plugged != this.plugged && plugged != -1) {
            this.plugged = plugged;
            return true;
        }

        return false;
    }

    void register() {
        if (registered) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The returned Intent, when not null, is taken as the current battery state. registered is
        // set before any message is posted, so notifyListener lets the initial report through.
        Intent powerStatus = NetworkReceiverRegistry.registerReceiver(context, this, intentFilter);
        registered = true;
        if (powerStatus != null) {
            if (updateState(powerStatus) && !ignoreInitial) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast that changes state posts one message; identical repeats are filtered out
        // by updateState.
        if (updateState(intent)) {
            handler.sendEmptyMessage(0);
        }
    }

    int getStatus() {
        return status;
    }
}
