/*
 * Dagger module that binds the CoroutineDispatchers and CoroutineScopes interfaces to their Impl
 * classes, so consumers depend only on the interfaces.
 */
package com.yandex.passport.internal.di.module

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineDispatchersImpl
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.CoroutineScopesImpl
import dagger.Module
import dagger.Provides

/**
 * As an object, its provider methods are called without Dagger creating a module instance.
 */
@Module
object CoroutineModule {

    @Provides
    fun provideCoroutineDispatcher(impl: CoroutineDispatchersImpl): CoroutineDispatchers = impl

    @Provides
    fun provideCoroutineScope(impl: CoroutineScopesImpl): CoroutineScopes = impl
}
