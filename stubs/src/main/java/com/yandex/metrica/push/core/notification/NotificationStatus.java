// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.metrica.push.core.notification;

import java.util.Collections;
import java.util.List;

/** Whether notifications, their groups and channels are enabled, and whether that changed. */
public final class NotificationStatus {
    public final boolean enabled;
    public final boolean changed;
    public final List<GroupStatus> groups;
    public final List<ChannelStatus> channels;
    private final Long systemNotifyTime;

    public NotificationStatus(boolean enabled, boolean changed, List<GroupStatus> groups,
                              List<ChannelStatus> channels, Long systemNotifyTime) {
        this.enabled = enabled;
        this.changed = changed;
        this.groups = groups == null ? Collections.emptyList() : groups;
        this.channels = channels == null ? Collections.emptyList() : channels;
        this.systemNotifyTime = systemNotifyTime;
    }

    public Long getSystemNotifyTime() {
        return systemNotifyTime;
    }

    public static final class GroupStatus {
        public final String id;
        public final boolean enabled;
        public final boolean changed;
        public final List<ChannelStatus> channels;

        public GroupStatus(String id, boolean enabled, boolean changed, List<ChannelStatus> channels) {
            this.id = id;
            this.enabled = enabled;
            this.changed = changed;
            this.channels = channels == null ? Collections.emptyList() : channels;
        }
    }

    public static final class ChannelStatus {
        public final String id;
        public final boolean enabled;
        public final boolean changed;

        public ChannelStatus(String id, boolean enabled, boolean changed) {
            this.id = id;
            this.enabled = enabled;
            this.changed = changed;
        }
    }
}
