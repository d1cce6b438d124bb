/*
 * Models one notification lifecycle event and renders it as a JSON string. Each static factory
 * picks an Action subtype for the event kind. The private constructor passes the event type and
 * time up to PushEvent and keeps the notification id and action. toJson nests the action's own
 * object under "action". Each Action subclass starts from the base object holding the type label
 * and adds its own fields. Fields given as null are left out, because org.json drops a key when
 * put receives null.
 */
package com.yandex.metrica.push.core.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTrackingEvent extends PushEvent {

    @NonNull
    private final String notificationId;
    @NonNull
    private final Action action;

    /**
     * The factories are package-private, so events are built only from inside this package, and
     * each one wraps a freshly created action.
     */
    @NonNull
    static NotificationTrackingEvent received(@NonNull final String notificationId,
                                              @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new Action(ActionType.RECEIVE)
        );
    }

    @NonNull
    static NotificationTrackingEvent dismiss(@NonNull final String notificationId,
                                             @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new Action(ActionType.DISMISS)
        );
    }

    @NonNull
    static NotificationTrackingEvent open(@NonNull final String notificationId,
                                          @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new Action(ActionType.OPEN)
        );
    }

    @NonNull
    static NotificationTrackingEvent processed(@NonNull final String notificationId,
                                               @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new Action(ActionType.PROCESSED)
        );
    }

    /**
     * custom passes a null text, so the action carries only type "custom" and the id, or just the
     * type if actionId is null. Example: custom("n1", "btn", t) renders
     * {"notification_id":"n1","action":{"type":"custom","id":"btn"}}.
     */
    @NonNull
    static NotificationTrackingEvent custom(@NonNull final String notificationId,
                                            @Nullable final String actionId,
                                            @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new CustomAction(actionId, null)
        );
    }

    /**
     * Same as custom but also carries the button text, written under the "text" key.
     */
    @NonNull
    static NotificationTrackingEvent customWithText(@NonNull final String notificationId,
                                                    @Nullable final String actionId,
                                                    @NonNull final String actionText,
                                                    @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new CustomAction(actionId, actionText)
        );
    }

    @NonNull
    static NotificationTrackingEvent shown(@NonNull final String notificationId,
                                           @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new Action(ActionType.SHOWN)
        );
    }

    /**
     * category and details may be null; each null one is simply absent from the rendered action.
     */
    @NonNull
    static NotificationTrackingEvent removed(@NonNull final String notificationId,
                                             @Nullable final String category,
                                             @Nullable final String details,
                                             @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new RemovedAction(category, details)
        );
    }

    @NonNull
    static NotificationTrackingEvent expired(@NonNull final String notificationId,
                                             @Nullable final String category,
                                             @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new ExpiredAction(category)
        );
    }

    /**
     * The event is filed under the old notification id, and the replacing id travels inside the
     * action as new_push_id.
     */
    @NonNull
    static NotificationTrackingEvent replace(@NonNull final String oldId,
                                             @NonNull final String newId,
                                             @NonNull final String time) {
        return new NotificationTrackingEvent(
            oldId,
            time,
            new ReplacedAction(newId)
        );
    }

    @NonNull
    static NotificationTrackingEvent ignored(@NonNull final String notificationId,
                                             @Nullable final String category,
                                             @Nullable final String details,
                                             @NonNull final String time) {
        return new NotificationTrackingEvent(
            notificationId,
            time,
            new IgnoredAction(category, details)
        );
    }

    /**
     * The constructor is private, so every instance comes from a factory that pairs the right
     * Action subtype with its meaning. The event type sent to the base is always
     * EVENT_NOTIFICATION.
     */
    private NotificationTrackingEvent(@NonNull String notificationId,
                                      @NonNull String time,
                                      @NonNull Action action) {
        super(PushEventType.EVENT_NOTIFICATION, time);
        this.notificationId = notificationId;
        this.action = action;
    }

    @NonNull
    @Override
    public String toJson() {
        final JSONObject json = new JSONObject();
        // A JSONException is swallowed, so the method never throws and always returns a string.
        // Keys added before the failure stay, for example only notification_id if the action could
        // not be serialized.
        try {
            json.put("notification_id", this.notificationId);
            // The action is embedded as a nested object rather than a string, so a reader sees
            // action.type directly. Example: open("n1", t) gives
            // {"notification_id":"n1","action":{"type":"open"}}.
            json.put("action", this.action.toJson());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Each constant holds the lowercase label written as the action's "type" value. CUSTOM,
     * IGNORED, EXPIRED, REMOVED and REPLACE are used only by the matching Action subclasses.
     */
    protected enum ActionType {
        RECEIVE("receive"),
        DISMISS("dismiss"),
        OPEN("open"),
        CUSTOM("custom"),
        PROCESSED("processed"),
        SHOWN("shown"),
        IGNORED("ignored"),
        EXPIRED("expired"),
        REMOVED("removed"),
        REPLACE("replace");

        @NonNull
        private final String label;

        ActionType(String description) {
            this.label = description;
        }

        /**
         * Static accessor used by Action.toJson to read a constant's label.
         */
        static String getLabel(ActionType type) {
            return type.label;
        }
    }

    /**
     * The base action serializes as {"type": label}. Subclasses call super.toJson and chain puts
     * onto the returned object, which works because JSONObject.put returns the same object.
     */
    protected static class Action {

        @NonNull
        private final ActionType type;

        public Action(@NonNull final ActionType type) {
            this.type = type;
        }

        @NonNull
        public JSONObject toJson() throws JSONException {
            final JSONObject json = new JSONObject();
            json.put("type", ActionType.getLabel(type));
            return json;
        }
    }

    /**
     * Used for removed events. The type is fixed to "removed", and category and details are added
     * only when non-null.
     */
    protected static class RemovedAction extends Action {

        @Nullable
        private final String category;

        @Nullable
        private final String details;

        public RemovedAction(@Nullable final String category,
                             @Nullable final String details) {
            super(ActionType.REMOVED);
            this.category = category;
            this.details = details;
        }

        @NonNull
        @Override
        public JSONObject toJson() throws JSONException {
            return super.toJson()
                    .put("category", this.category)
                    .put("details", this.details);
        }
    }

    /**
     * Backs both custom factories. The id names the tapped action, and the text is null unless
     * customWithText supplied it.
     */
    protected static class CustomAction extends Action {

        @Nullable
        private final String id;

        @Nullable
        private final String text;

        public CustomAction(@Nullable final String id,
                            @Nullable final String text) {
            super(ActionType.CUSTOM);
            this.id = id;
            this.text = text;
        }

        @NonNull
        @Override
        public JSONObject toJson() throws JSONException {
            return super.toJson()
                    .put("id", this.id)
                    .put("text", this.text);
        }
    }

    /**
     * Carries only an optional category, under type "expired".
     */
    protected static class ExpiredAction extends Action {

        @Nullable
        private final String category;

        public ExpiredAction(@Nullable final String category) {
            super(ActionType.EXPIRED);
            this.category = category;
        }

        @NonNull
        @Override
        public JSONObject toJson() throws JSONException {
            return super.toJson()
                    .put("category", this.category);
        }
    }

    /**
     * newPushId is annotated non-null, so new_push_id is expected in every replace action.
     */
    protected static class ReplacedAction extends Action {

        @NonNull
        private final String newPushId;

        public ReplacedAction(@NonNull final String pushId) {
            super(ActionType.REPLACE);
            this.newPushId = pushId;
        }

        @NonNull
        @Override
        public JSONObject toJson() throws JSONException {
            return super.toJson()
                .put("new_push_id", this.newPushId);
        }
    }

    /**
     * Same shape as RemovedAction but labelled "ignored", so a reader can tell a dropped push from
     * a removed one.
     */
    protected static class IgnoredAction extends Action {

        @Nullable
        private final String category;

        @Nullable
        private final String details;

        public IgnoredAction(@Nullable final String category,
                             @Nullable final String details) {
            super(ActionType.IGNORED);
            this.category = category;
            this.details = details;
        }

        @NonNull
        @Override
        public JSONObject toJson() throws JSONException {
            return super.toJson()
                    .put("category", this.category)
                    .put("details", this.details);
        }
    }
}
