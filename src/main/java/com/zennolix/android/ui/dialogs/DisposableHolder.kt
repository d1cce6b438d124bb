package com.zennolix.android.ui.dialogs

import io.reactivex.Completable

/**
 * Холдер, который может отпускать подписки.
 */
interface DisposableHolder {
    /**
     * Поток отпускания подписок.
     */
    val disposable: Completable
}
