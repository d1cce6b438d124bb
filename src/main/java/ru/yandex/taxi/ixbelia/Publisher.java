/*
 * Declares a source of T values that callers subscribe to with a CallbackResult<T>.
 */
package ru.yandex.taxi.ixbelia;

import app.payment.CallbackResult;

public interface Publisher<T> {

    void subscribe(CallbackResult<T> callback);
}
