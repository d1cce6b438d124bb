/*
 * Backs the web content's key-value storage with SessionStorage. Each read or write calls
 * SessionStorage directly and then sends its result straight to the callback.
 */
package app.webview3

import app.eats.SessionStorage
import app.payment.CallbackResult
import app.payment.StorageValue
import ru.yandex.taxi.eatskit.DelegateRegistry
import ru.yandex.taxi.ixbelia.Publisher

class EatsUserStorage(private val userRepository: SessionStorage) : DelegateRegistry.StorageDelegate {

    override fun requestStorageValue(key: String, callback: Publisher<String?>) {
        val result = userRepository.loadValue(key)
        callback.subscribe(CallbackResult(result))
    }

    override fun saveStorageValue(data: StorageValue, callback: Publisher<Unit>) {
        userRepository.storeValue(data.key, data.value)
        // The save is acknowledged with Unit as soon as storeValue returns.
        callback.subscribe(CallbackResult(Unit))
    }
}
