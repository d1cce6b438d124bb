package com.yandex.passport.api;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Этот интерфейс представляет контейнер, в котором  заданы аргументы для авторизации пользователя в рамках платежной сессии.
 *
 * <p>
 * Supports {@link android.os.Parcelable} interface.
 */
public interface PassportPaymentAuthArguments extends Parcelable {

    /**
     * @return `sessionId`.
     */
    @NonNull
    String getSessionId();

    /**
     * @return `paymentToken`.
     */
    @NonNull
    String getPaymentToken();
}
