/*
 * Keeps one process-wide weak reference to a card store, so storage returns it only while
 * something else keeps it alive.
 */
package com.yandex.payment.sdk.model

import com.yandex.xplat.payment.sdk.CardStore
import java.lang.ref.WeakReference

internal class PreparedCardsStorageHolder {

    companion object {

        private var storageRef: WeakReference<CardStore>? = null

        val storage: CardStore?
            get() {
                return storageRef?.get()
            }

        fun registerStorageRef(ref: WeakReference<CardStore>) {
            storageRef = ref
        }
    }
}
