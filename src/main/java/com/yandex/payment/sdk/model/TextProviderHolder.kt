/*
 * Global TextProvider that starts with library texts; @Volatile makes a replacement visible across
 * threads.
 */
package com.yandex.payment.sdk.model

public object TextProviderHolder {

    @Volatile
    public var textProvider: TextProvider = TextProvider.Builder().build()
}
