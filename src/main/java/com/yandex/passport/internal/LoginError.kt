/*
 * Wraps a login error text so it can be put into a Bundle under the "passport-login-error-text"
 * key; equals, hashCode and toString all go by that text alone.
 */
package com.yandex.passport.internal

import android.os.Bundle

class LoginError(private val errorText: String) {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("passport-login-error-text", errorText)
        return bundle
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is LoginError) return false
        if (errorText != o.errorText) return false
        return true
    }

    override fun hashCode() = errorText.hashCode()

    override fun toString() = "LoginError(errorText=$errorText)"

    companion object {

        fun create(errorText: String): LoginError {
            return LoginError(errorText)
        }
    }
}
