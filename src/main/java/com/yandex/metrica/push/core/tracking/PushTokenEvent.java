/*
 * Push-token event whose payload is the bare token string, not a JSON object; the time goes to the
 * shared event base.
 */
package com.yandex.metrica.push.core.tracking;

import androidx.annotation.NonNull;

public class PushTokenEvent extends PushEvent {
    @NonNull
    private final String token;

    PushTokenEvent(@NonNull final String token,
                   @NonNull final String time) {
        super(PushEventType.EVENT_PUSH_TOKEN, time);
        this.token = token;
    }

    @NonNull
    @Override
    public String toJson() {
        return token;
    }
}
