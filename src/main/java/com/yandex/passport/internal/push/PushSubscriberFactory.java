/*
 * Builds PushSubscriptionScheduler objects from an Android Context, Passport properties, a
 * PermissionManager and a SubscriptionEnqueuePerformer. The performer is the type
 * PushHandlerFactory builds. The scheduler is one of the inputs that ProviderDataFactory gives
 * PassportAccountFacade, so this factory links the enqueue step to the account facade. Providers
 * are read only in get.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.common.permission.PermissionManager;
import com.yandex.passport.internal.properties.PassportProperties;

public final class PushSubscriberFactory implements dagger.internal.Factory<PushSubscriptionScheduler> {

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<PassportProperties> passportPropertiesProvider;

    private final javax.inject.Provider<PermissionManager> permissionsProvider;

    /**
     * Supplies the SubscriptionEnqueuePerformer, the last constructor argument, which is the type
     * PushHandlerFactory constructs.
     */
    private final javax.inject.Provider<SubscriptionEnqueuePerformer> workManagerWrapperProvider;

    public PushSubscriberFactory(javax.inject.Provider<Context> contextProvider,
                                 javax.inject.Provider<PassportProperties> passportPropertiesProvider,
                                 javax.inject.Provider<PermissionManager> permissionsProvider,
                                 javax.inject.Provider<SubscriptionEnqueuePerformer> workManagerWrapperProvider) {
        this.contextProvider = contextProvider;
        this.passportPropertiesProvider = passportPropertiesProvider;
        this.permissionsProvider = permissionsProvider;
        this.workManagerWrapperProvider = workManagerWrapperProvider;
    }

    public static PushSubscriberFactory create(
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<PassportProperties> passportPropertiesProvider,
            javax.inject.Provider<PermissionManager> permissionsProvider,
            javax.inject.Provider<SubscriptionEnqueuePerformer> workManagerWrapperProvider) {
        return new PushSubscriberFactory(contextProvider, passportPropertiesProvider, permissionsProvider, workManagerWrapperProvider);
    }

    /**
     * Builds the scheduler straight from the four values, which are passed unchanged in
     * constructor order.
     */
    public static PushSubscriptionScheduler newInstance(
            Context context,
            PassportProperties passportProperties,
            PermissionManager permissions,
            SubscriptionEnqueuePerformer workManagerWrapper) {
        return new PushSubscriptionScheduler(context, passportProperties, permissions, workManagerWrapper);
    }

    /**
     * Each call queries the four providers in order and returns a new scheduler. If one provider
     * throws, nothing is built.
     */
    @Override
    public PushSubscriptionScheduler get() {
        return newInstance(contextProvider.get(), passportPropertiesProvider.get(), permissionsProvider.get(), workManagerWrapperProvider.get());
    }
}
