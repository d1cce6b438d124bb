package com.yandex.passport.internal.push;

import android.content.Context;

/**
 * Builds a PushNotificationsStatus from a Context alone. PushNotifierFactory consumes this type.
 */
public final class PushPreferencesFactory implements ni.e_2<PushNotificationsStatus> {

    private final cl.a_2<Context> contextProvider;

    public PushPreferencesFactory(cl.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PushPreferencesFactory create(cl.a_2<Context> contextProvider) {
        return new PushPreferencesFactory(contextProvider);
    }

    public static PushNotificationsStatus newInstance(Context context) {
        return new PushNotificationsStatus(context);
    }

    @Override
    public PushNotificationsStatus get() {
        return newInstance(contextProvider.get());
    }
}
