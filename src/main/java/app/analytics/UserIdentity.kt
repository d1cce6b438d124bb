/*
 * Identity side of analytics: a collector, auth kit and log writer that also gives the device id,
 * a pair of Yandex ids, pending account requests and an auth provider. loadYandexIds and
 * getPendingRequests are marked for worker threads; getYandexIds2 has no such mark. YandexIds is a
 * value pair that counts as valid only when both ids are non-blank.
 */
package app.analytics

import androidx.annotation.WorkerThread
import app.accounts.AccountInfo
import com.zennolix.android.model.AuthPresenter
import com.zennolix.protobuf.usr.v1.AuthCredentials

interface UserIdentity : AnalyticsTracker.AnalyticsCollector, AuthPresenter.AuthKit, LogWriter {
    fun getDeviceId(): String

    fun getYandexIds2(): YandexIds

    fun setUuid(uuid: String)

    @WorkerThread fun loadYandexIds(): YandexIds

    @WorkerThread fun getPendingRequests(): List<AccountInfo>

    override fun getName(): String

    class YandexIds(val deviceId: String, val uuid: String) {
        /**
         * Computed once at construction, and both fields are vals, so it stays correct. For
         * example, ("d", " ") is invalid while ids gives ["d"].
         */
        val isValid = deviceId.isNotBlank() && uuid.isNotBlank()

        /**
         * The ids that are known, the non-blank ones of deviceId and uuid.
         */
        val ids: List<String> get() = listOf(deviceId, uuid).filter { it.isNotBlank() }

        /**
         * Equality and hash use deviceId and uuid only; isValid follows from them.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is YandexIds) return false

            if (deviceId != other.deviceId) return false
            if (uuid != other.uuid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = deviceId.hashCode()
            result = 31 * result + uuid.hashCode()
            return result
        }

        override fun toString(): String {
            return "YandexIds(deviceId=$deviceId, uuid=$uuid)"
        }
    }

    override val provider: AuthCredentials.AuthProvider
}
