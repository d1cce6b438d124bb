/*
 * A singleton ParcelableField for a CredentialProvider, built with "client-credential-provider"
 * and the flag true.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.CredentialProvider

internal object CredentialProviderMethod :
    ParcelableField<CredentialProvider>("client-credential-provider", true)
