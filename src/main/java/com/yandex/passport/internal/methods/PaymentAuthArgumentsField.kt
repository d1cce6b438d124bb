/*
 * Optional PaymentAuthArguments parcelable, read with the bundle's existing class loader; a
 * missing key gives null.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.network.response.PaymentAuthArguments

object PaymentAuthArgumentsField : OptionalParcelableField<PaymentAuthArguments>(key = "payment_auth_arguments", useLibraryClassLoader = false)
