/*
 * Builds the payload that reports whether notifications are enabled, together with the push token.
 * toJson wraps the object from statusToJson, which nests per-group and per-channel objects keyed
 * by id, built by groupToJson and channelToJson. A JSON error makes the top level return an empty
 * string and makes the status level return null instead of its object.
 */
package com.yandex.metrica.push.core.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.metrica.push.core.notification.NotificationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStatusSerializer {
    @NonNull
    public String toJson(@Nullable final String pushToken,
                         @NonNull final NotificationStatus status) {
        try {
            final JSONObject json = new JSONObject();
            // A null token removes the key, because org.json's put drops a key when given null.
            json.put("token", pushToken);
            // If statusToJson failed and returned null, notifications_status is left out, and the
            // token is still sent.
            json.put("notifications_status", statusToJson(status));
            return json.toString();
        } catch (JSONException ignored) {
            return "";
        }
    }

    @Nullable
    private JSONObject statusToJson(@NonNull final NotificationStatus status) {
        try {
            final JSONObject json = new JSONObject();
            json.put("enabled", status.enabled);
            json.put("system_notify_time", status.getSystemNotifyTime());
            // changed is written only when true; false maps to null, which drops the key.
            json.put("changed", status.changed ? true : null);
            // Empty groups or channels lists omit their key entirely; if two entries share an id,
            // the later one overwrites the earlier.
            if (status.groups.size() != 0) {
                final JSONObject groupsJson = new JSONObject();
                for (NotificationStatus.GroupStatus group : status.groups) {
                    groupsJson.put(group.id, groupToJson(group));
                }
                json.put("groups", groupsJson);
            }
            if (status.channels.size() != 0) {
                final JSONObject channelsJson = new JSONObject();
                for (NotificationStatus.ChannelStatus channel : status.channels) {
                    channelsJson.put(channel.id, channelToJson(channel));
                }
                json.put("channels", channelsJson);
            }
            return json;
        } catch (JSONException ignored) {
            return null;
        }
    }

    @NonNull
    private JSONObject groupToJson(@NonNull final NotificationStatus.GroupStatus status) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("enabled", status.enabled);
        json.put("changed", status.changed ? true : null);
        // Unlike the top level, a group always gets a channels object, which is empty when the
        // group has no channels.
        final JSONObject channels = new JSONObject();
        for (NotificationStatus.ChannelStatus channel : status.channels) {
            channels.put(channel.id, channelToJson(channel));
        }
        json.put("channels", channels);
        return json;
    }

    @NonNull
    private JSONObject channelToJson(@NonNull final NotificationStatus.ChannelStatus status) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("enabled", status.enabled);
        json.put("changed", status.changed ? true : null);
        return json;
    }
}
