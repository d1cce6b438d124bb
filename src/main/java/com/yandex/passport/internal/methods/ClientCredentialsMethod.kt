package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.ClientCredentials

class ClientCredentialsMethod(clientCredentials: ClientCredentials?) :
    MethodRequest<ClientCredentials?>(ClientCredentialsField, clientCredentials)
