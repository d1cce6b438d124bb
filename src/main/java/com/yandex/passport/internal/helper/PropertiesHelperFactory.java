package com.yandex.passport.internal.helper;

import com.yandex.passport.internal.properties.PassportProperties;

/**
 * Builds LocaleHelper from passport properties alone. get() creates a new helper on each call.
 */
public final class PropertiesHelperFactory implements ni.e_2<LocaleHelper> {
    private final cl.a_2<PassportProperties> propertiesProvider;

    public PropertiesHelperFactory(cl.a_2<PassportProperties> propertiesProvider) {
        this.propertiesProvider = propertiesProvider;
    }

    public static PropertiesHelperFactory create(cl.a_2<PassportProperties> propertiesProvider) {
        return new PropertiesHelperFactory(propertiesProvider);
    }

    public static LocaleHelper newInstance(PassportProperties passportProperties) {
        return new LocaleHelper(passportProperties);
    }

    @Override
    public LocaleHelper get() {
        return newInstance(this.propertiesProvider.get());
    }
}
