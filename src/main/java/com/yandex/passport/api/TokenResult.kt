/*
 * Bundles a client token, a JWT token, flow error codes and granted scopes in private properties.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.JwtToken

public class TokenResult(
    private val token: ClientToken,
    private val jwtToken: JwtToken,
    private val flowErrorCodes: List<String>,
    private val grantedScopes: List<String>,
)
