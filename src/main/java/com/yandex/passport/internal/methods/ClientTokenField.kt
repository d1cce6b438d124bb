package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.ClientToken

object ClientTokenField : ParcelableField<ClientToken>("client-token", true)

class ClientTokenMethod(clientToken: ClientToken) : MethodRequest<ClientToken>(ClientTokenField, clientToken)
