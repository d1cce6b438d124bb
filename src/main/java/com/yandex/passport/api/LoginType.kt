/*
 * Three kinds of identifier a login can accept: login, phone or either.
 */
package com.yandex.passport.api

/**
 * Login type
 */
public enum class LoginType {
    LOGIN_OR_PHONE,
    LOGIN,
    PHONE,
}
