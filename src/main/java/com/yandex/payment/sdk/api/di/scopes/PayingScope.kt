package com.yandex.payment.sdk.api.di.scopes

/**
 * Scope of single payment process.
 *
 * @see [ApiScope]
 */
@Retention(AnnotationRetention.RUNTIME)
internal annotation class PayingScope
