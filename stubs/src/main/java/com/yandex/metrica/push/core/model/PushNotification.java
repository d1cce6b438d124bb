// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.metrica.push.core.model;

/** What a push message shows; a field the message does not set is null. */
public final class PushNotification {
    private final Integer notificationId;
    private final String title;
    private final String contentText;
    private final Integer color;
    private final Integer iconResId;
    private final LedLights ledLights;
    private final boolean soundEnabled;

    public PushNotification(Integer notificationId, String title, String contentText, Integer color,
                            Integer iconResId, LedLights ledLights, boolean soundEnabled) {
        this.notificationId = notificationId;
        this.title = title;
        this.contentText = contentText;
        this.color = color;
        this.iconResId = iconResId;
        this.ledLights = ledLights;
        this.soundEnabled = soundEnabled;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public Integer getColor() {
        return color;
    }

    public Integer getIconResId() {
        return iconResId;
    }

    public LedLights getLedLights() {
        return ledLights;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static final class LedLights {
        private final Integer color;

        public LedLights(Integer color) {
            this.color = color;
        }

        public Integer getColor() {
            return color;
        }
    }
}
