package app.webview3

import app.eats.SessionStorage
import app.payment.CallbackResult
import app.payment.StorageValue

class EatsUserStorage(private val userRepository: SessionStorage) : ru.yandex.taxi.ixbelia.l_2.q_2 {

    /**
     * Replies immediately with the stored value, which may be null.
     */
    override fun a(key: String, callback: ru.yandex.taxi.ixbelia.j_2<String?>) {
        val result = userRepository.loadValue(key)
        callback.a(CallbackResult(result))
    }

    override fun b(data: StorageValue, callback: ru.yandex.taxi.ixbelia.j_2<Unit>) {
        userRepository.storeValue(data.key, data.value)
        // Acknowledges only after storeValue returns.
        callback.a(CallbackResult(Unit))
    }
}
