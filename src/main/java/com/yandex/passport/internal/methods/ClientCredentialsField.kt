/*
 * Optional ClientCredentials parcelable: a missing key reads as null, and a null value writes
 * nothing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.ClientCredentials

object ClientCredentialsField : OptionalParcelableField<ClientCredentials>("client-credentials")
