/*
 * Wraps one UserIdentity and forwards every identity, login and tracking call to it unchanged,
 * while also feeding a QuickFeedbackController. Activity resume and pause restart and stop that
 * controller's timer, and events and written values reach the controller only after the wrapped
 * kit has handled them. The wrapped kit therefore always sees each call first.
 */
package analytics.kits

import android.app.Activity
import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.analytics.UserIdentity
import com.zennolix.android.AndroidLocation
import app.events.QuickFeedbackController
import java.io.IOException

class CombinedAnalyticsKit(
    private val yandexKit: UserIdentity,
    private val quickFeedbackFacade: QuickFeedbackController
) : UserIdentity {

    override fun getName() = yandexKit.getName()

    @WorkerThread
    override fun getPendingRequests() = yandexKit.getPendingRequests()

    @AnyThread
    override fun startLogin(activity: Activity, uid: Any?) =
        yandexKit.startLogin(activity, uid)

    override val provider
        get() = yandexKit.provider

    override val application
        get() = yandexKit.application

    override fun getDeviceId() = yandexKit.getDeviceId()

    override fun getYandexIds2() = yandexKit.getYandexIds2()

    override fun setUuid(id: String) {
        yandexKit.setUuid(id)
    }

    @AnyThread
    override fun canHandleRequest(requestCode: Int) =
        yandexKit.canHandleRequest(requestCode)

    @WorkerThread
    override fun getTokenFromResult(resultCode: Int, data: Intent?) =
        yandexKit.getTokenFromResult(resultCode, data)

    override fun onActivityResumed(act: Activity) {
        yandexKit.onActivityResumed(act)
        quickFeedbackFacade.resumeTimer()
    }

    override fun onLocationChanged(location: AndroidLocation?) {
        yandexKit.onLocationChanged(location)
    }

    override fun onEvent(name: String, args: Map<String, Any?>) {
        yandexKit.onEvent(name, args)
        // The controller receives the same name and the same argument map instance that the
        // wrapped kit was given.
        quickFeedbackFacade.onEventWithArgs(name, args)
    }

    @Throws(IOException::class)
    override fun write(name: String, jsonValue: String) {
        // If this write throws IOException, the exception leaves the method before the feedback
        // controller below is told about the value.
        yandexKit.write(name, jsonValue)
        quickFeedbackFacade.onEvent(name, jsonValue)
    }

    override fun onActivityPaused(act: Activity) {
        // The order matches resume: the wrapped kit is paused first, then the feedback timer
        // stops.
        yandexKit.onActivityPaused(act)
        quickFeedbackFacade.pauseTimer()
    }

    @WorkerThread
    override fun loadYandexIds() =
        yandexKit.loadYandexIds()

}
