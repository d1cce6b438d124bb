/*
 * Names five authentication origins; ErrorMessages pairs each with an environment as a key.
 */
package com.yandex.passport.api

/**
 * Authentication origin
 */
public enum class AuthOrigin {
    BACKEND,
    FRONTEND,
    WEBAM,
    SOCIAL,
    APP_LINK,
}
