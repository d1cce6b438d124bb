// Stand-in for the metrics push SDK's tracking event base (the SDK is not rebuilt).
package com.yandex.metrica.push.core.tracking;

import androidx.annotation.NonNull;

/**
 * A push event of one type, stamped with the time it happened; subclasses give its payload.
 */
public abstract class PushEvent implements JsonConvertible {
    @NonNull
    private final PushEventType type;
    @NonNull
    private final String time;

    protected PushEvent(@NonNull final PushEventType type, @NonNull final String time) {
        this.type = type;
        this.time = time;
    }
}
