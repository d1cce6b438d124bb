package com.yandex.passport.api

/**
 * All fields are private and none has an accessor, so none can be read from outside.
 */
public class TokenResult(
    private val token: KeyValue,
    private val jwtToken: CardNumberPrefixValidator,
    private val flowErrorCodes: List<String>,
    private val grantedScopes: List<String>,
)
