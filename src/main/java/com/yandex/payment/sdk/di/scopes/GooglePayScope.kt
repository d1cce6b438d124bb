/*
 * Declares a member-less, module-internal annotation that Kotlin keeps at runtime by default.
 */
package com.yandex.payment.sdk.di.scopes

@Retention
internal annotation class GooglePayScope
