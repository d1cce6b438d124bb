/*
 * A MethodRequest that pairs the given CredentialProvider with the CredentialProviderMethod field.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.CredentialProvider

class CredentialProviderRequest(credentialProvider: CredentialProvider) : MethodRequest<CredentialProvider>(CredentialProviderMethod, credentialProvider)
