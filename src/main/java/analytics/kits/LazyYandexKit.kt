/*
 * Stands in for a UserIdentity that is created only when first used. Each method and property
 * getter reads the Lazy's value and forwards to it, so nothing is built at construction time. The
 * first access of any member, including the name or provider getters, triggers creation. Results
 * and thrown exceptions come straight from the wrapped instance.
 */
package analytics.kits

import android.app.Activity
import android.content.Intent
import app.analytics.UserIdentity
import com.zennolix.android.AndroidLocation
import java.io.IOException

class LazyYandexKit(
    private val yandexKitProvider: Lazy<UserIdentity>
) : UserIdentity {

    override fun getPendingRequests() = yandexKitProvider.value.getPendingRequests()

    override fun getName() = yandexKitProvider.value.getName()

    override fun onActivityResumed(act: Activity) {
        yandexKitProvider.value.onActivityResumed(act)
    }

    override fun onLocationChanged(location: AndroidLocation?) {
        yandexKitProvider.value.onLocationChanged(location)
    }

    override fun onEvent(name: String, args: Map<String, Any?>) {
        yandexKitProvider.value.onEvent(name, args)
    }

    override fun startLogin(activity: Activity, uid: Any?) =
        yandexKitProvider.value.startLogin(activity, uid)

    override val provider
        get() = yandexKitProvider.value.provider

    override val application: String
        get() = yandexKitProvider.value.application

    override fun getDeviceId() = yandexKitProvider.value.getDeviceId()

    override fun getYandexIds2() = yandexKitProvider.value.getYandexIds2()

    override fun setUuid(id: String) {
        yandexKitProvider.value.setUuid(id)
    }

    override fun canHandleRequest(requestCode: Int) =
        yandexKitProvider.value.canHandleRequest(requestCode)

    override fun getTokenFromResult(resultCode: Int, data: Intent?) =
        yandexKitProvider.value.getTokenFromResult(resultCode, data)

    @Throws(IOException::class)
    override fun write(name: String, jsonValue: String) {
        // An IOException from the wrapped write passes through unchanged.
        yandexKitProvider.value.write(name, jsonValue)
    }

    override fun onActivityPaused(act: Activity) {
        yandexKitProvider.value.onActivityPaused(act)
    }

    override fun loadYandexIds() =
        yandexKitProvider.value.loadYandexIds()

}
