package com.yandex.passport.internal.methods

object ClientIdField : OptionalStringBundleField("client-id")

class ClientIdMethod(clientId: String?) : MethodRequest<String?>(ClientIdField, clientId)
