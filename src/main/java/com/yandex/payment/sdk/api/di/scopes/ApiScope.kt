package com.yandex.payment.sdk.api.di.scopes

/**
 * Scope of payment API.
 *
 * @see [PayingScope]
 */
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ApiScope
