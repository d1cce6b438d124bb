/*
 * Dagger module that binds interface types to the concrete classes injected into each method; each
 * method only returns the instance Dagger builds for its parameter.
 */
package com.yandex.passport.internal.di.module

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.common.AppInfoProvider
import com.yandex.passport.internal.UiLanguageProvider as UiLanguageProviderImpl
import dagger.Module
import dagger.Provides

@Module
internal class CommonModule {

    /**
     * Code that asks for ApplicationDetailsProvider gets the AppInfoProvider instance.
     */
    @Provides
    fun provideCommonService(impl: AppInfoProvider): ApplicationDetailsProvider = impl

    @Provides
    fun provideUiLang(impl: UiLanguageProviderImpl): UiLanguageProvider = impl
}
