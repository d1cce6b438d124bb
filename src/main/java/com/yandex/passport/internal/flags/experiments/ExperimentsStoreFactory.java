/*
 * Creates ExperimentsOverrides from an Android Context for Dagger; get() reads the Context
 * provider and forwards its value to provide().
 */
package com.yandex.passport.internal.flags.experiments;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ExperimentsStoreFactory implements Factory<ExperimentsOverrides> {
    private final Provider<Context> contextProvider;

    public ExperimentsStoreFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static ExperimentsStoreFactory create(Provider<Context> provider) {
        return new ExperimentsStoreFactory(provider);
    }

    /**
     * Builds a new ExperimentsOverrides per call; the Context is passed on as received.
     */
    public static ExperimentsOverrides provide(Context context) {
        return new ExperimentsOverrides(context);
    }

    @Override
    public ExperimentsOverrides get() {
        return provide(this.contextProvider.get());
    }
}
