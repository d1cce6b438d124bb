/*
 * Creates PushNotificationsStatus objects from an Android Context, its only input, which get reads
 * from the provider on each call. The result is an input of GreatAgainPushSubscriptionManager in
 * PushNotifierFactory.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

public final class PushPreferencesFactory implements dagger.internal.Factory<PushNotificationsStatus> {

    private final javax.inject.Provider<Context> contextProvider;

    public PushPreferencesFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PushPreferencesFactory create(javax.inject.Provider<Context> contextProvider) {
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
