// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.metrica.push.core.model;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message read from its extras. The app's local pushes put a JSON object under "yamp"
 * whose "d" object holds the notification: "a" its id, "e" its title and "g" its text.
 */
public class PushMessage {
    private final Bundle extras;
    private final PushNotification notification;
    private final String payload;

    public PushMessage(Context context, Bundle extras) {
        this.extras = extras;
        this.notification = parseNotification(extras.getString("yamp"));
        this.payload = null;
    }

    private static PushNotification parseNotification(String yamp) {
        if (yamp == null) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(yamp).optJSONObject("d");
            if (data == null) {
                return null;
            }
            Integer id = data.has("a") ? data.getInt("a") : null;
            return new PushNotification(id, data.optString("e", null), data.optString("g", null),
                    null, null, null, false);
        } catch (JSONException e) {
            return null;
        }
    }

    public Bundle getExtras() {
        return extras;
    }

    public PushNotification getNotification() {
        return notification;
    }

    /** The app's own data sent with the push; local pushes carry none. */
    public String getPayload() {
        return payload;
    }

    /** A silent push shows no notification. */
    public boolean isSilent() {
        return notification == null;
    }

    @Override
    public String toString() {
        return "PushMessage(notification=" + notification + ", payload=" + payload + ")";
    }
}
