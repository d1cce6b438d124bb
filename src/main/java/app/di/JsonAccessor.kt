/*
 * Exposes the store's getJson() result through get(), reading it anew each call.
 */
package app.di

import app.prilanix.PrilaNixStore

internal class JsonAccessor(
    private val receiver: PrilaNixStore
) {

    fun get(): String {
        return receiver.getJson()
    }
}
