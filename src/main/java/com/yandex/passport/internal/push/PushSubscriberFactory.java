package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.common.permission.PermissionManager;
import com.yandex.passport.internal.properties.PassportProperties;

/**
 * Builds a PushSubscriptionScheduler. Its SubscriptionEnqueuePerformer is the type
 * PushHandlerFactory builds.
 */
public final class PushSubscriberFactory implements ni.e_2<PushSubscriptionScheduler> {

    private final cl.a_2<Context> contextProvider;

    private final cl.a_2<PassportProperties> passportPropertiesProvider;

    private final cl.a_2<PermissionManager> permissionsProvider;

    /**
     * The name refers to a work manager wrapper, but the element type is
     * SubscriptionEnqueuePerformer. The type decides what is injected.
     */
    private final cl.a_2<SubscriptionEnqueuePerformer> workManagerWrapperProvider;

    public PushSubscriberFactory(cl.a_2<Context> contextProvider,
                                 cl.a_2<PassportProperties> passportPropertiesProvider,
                                 cl.a_2<PermissionManager> permissionsProvider,
                                 cl.a_2<SubscriptionEnqueuePerformer> workManagerWrapperProvider) {
        this.contextProvider = contextProvider;
        this.passportPropertiesProvider = passportPropertiesProvider;
        this.permissionsProvider = permissionsProvider;
        this.workManagerWrapperProvider = workManagerWrapperProvider;
    }

    public static PushSubscriberFactory create(
            cl.a_2<Context> contextProvider,
            cl.a_2<PassportProperties> passportPropertiesProvider,
            cl.a_2<PermissionManager> permissionsProvider,
            cl.a_2<SubscriptionEnqueuePerformer> workManagerWrapperProvider) {
        return new PushSubscriberFactory(contextProvider, passportPropertiesProvider, permissionsProvider, workManagerWrapperProvider);
    }

    public static PushSubscriptionScheduler newInstance(
            Context context,
            PassportProperties passportProperties,
            PermissionManager permissions,
            SubscriptionEnqueuePerformer workManagerWrapper) {
        return new PushSubscriptionScheduler(context, passportProperties, permissions, workManagerWrapper);
    }

    @Override
    public PushSubscriptionScheduler get() {
        // Each call builds a new scheduler, resolving the four sources in argument order.
        return newInstance(contextProvider.get(), passportPropertiesProvider.get(), permissionsProvider.get(), workManagerWrapperProvider.get());
    }
}
