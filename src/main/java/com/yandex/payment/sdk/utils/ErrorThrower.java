package com.yandex.payment.sdk.utils;

/**
 * Utility with one static method and no state.
 */
public final class ErrorThrower {
    // Always throws; the return type lets callers write it as a throw expression.
    public static IncompatibleClassChangeError throwIncompatibleChange() {
        throw new IncompatibleClassChangeError();
    }
}
