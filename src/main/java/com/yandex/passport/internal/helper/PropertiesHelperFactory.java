/*
 * Supplies LocaleHelper instances to Dagger by asking the single PassportProperties provider and
 * constructing a new helper on each get.
 */
package com.yandex.passport.internal.helper;

import com.yandex.passport.internal.properties.PassportProperties;

public final class PropertiesHelperFactory implements dagger.internal.Factory<LocaleHelper> {
    private final javax.inject.Provider<PassportProperties> propertiesProvider;

    public PropertiesHelperFactory(javax.inject.Provider<PassportProperties> propertiesProvider) {
        this.propertiesProvider = propertiesProvider;
    }

    public static PropertiesHelperFactory create(javax.inject.Provider<PassportProperties> propertiesProvider) {
        return new PropertiesHelperFactory(propertiesProvider);
    }

    public static LocaleHelper newInstance(PassportProperties passportProperties) {
        return new LocaleHelper(passportProperties);
    }

    @Override
    public LocaleHelper get() {
        // The provider is asked again on every call, and each call builds a new helper.
        return newInstance(this.propertiesProvider.get());
    }
}
