/*
 * Holds a QR authorization result: a LoginResult2 and optional payment auth arguments. Equality,
 * hashing and the string form are all based on just those two fields.
 */
package com.yandex.passport.api

public class AuthorizeQrResult(
    private val passportLoginResult: LoginResult2,
    private val paymentAuthArguments: PassportPaymentAuthArguments?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AuthorizeQrResult) {
            return false
        }
        if (passportLoginResult != other.passportLoginResult) {
            return false
        }
        if (paymentAuthArguments != other.paymentAuthArguments) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = passportLoginResult.hashCode()
        // Uses the usual 31-multiplier combination, and a null paymentAuthArguments adds 0. Two
        // results with equal fields therefore hash alike, as equals requires.
        result = 31 * result + (paymentAuthArguments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PassportAuthorizeQrResult(" +
            "passportLoginResult=$passportLoginResult, " +
            "paymentAuthArguments=$paymentAuthArguments)"
    }
}
