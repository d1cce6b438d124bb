/*
 * Holds mutable launch progress for the splash flow: load flags, one-shot values, and Rx streams
 * for the ad ID, splash state and launch completion. Take and consume methods return a value and
 * clear it, so each pending relogin, redirect, payload or login result is handled once. Get and is
 * methods only read. reset clears only the device, me and ab load results; every other flag and
 * stream keeps its value. Fields other than the subjects are plain vars with no locking.
 */
package app.session2

import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.Subject
import io.reactivex.subjects.PublishSubject
import app.analytics.UserIdentity.YandexIds
import com.zennolix.android.model.AuthUid
import com.zennolix.android.model.ReloginPayload
import com.zennolix.protobuf.usr.v1.UserInfo
import retrofit2.Response

class LaunchState {
    var isDeviceLoaded: Boolean = false
    var meResponse: Response<UserInfo>? = null
    var isMeLoaded: Boolean = false
    var isAbLoaded: Boolean = false
    private var loginResult: AuthUid? = null
    private var reloginPayload: ReloginPayload? = null
    private var pendingRelogin: Boolean = false
    private var pendingRedirect: Boolean = false
    private var yandexIdsLoaded: Boolean = false
    private var isLaunchCompleted: Boolean = false
    private var navigationStarted: Boolean = false
    private var firstNavigationToMain: Boolean = false
    /**
     * Set once a first navigation to the main screen has been found; later splashes no longer ask
     * for it, so their flag stays false.
     */
    private var firstNavigationKnown: Boolean = false
    var triedDeviceOffline: Boolean = false
    /**
     * Serialized so that concurrent onNext calls are delivered one after another. As a
     * BehaviorSubject, it still gives a late subscriber the last ad ID.
     */
    private val adIdSubject: Subject<String> = BehaviorSubject.create<String>().toSerialized()
    /**
     * Assigning the same ad ID twice in a row emits it only once.
     */
    private val adIdObservable: Observable<String> = adIdSubject.distinctUntilChanged()
    var yandexIds: YandexIds = YandexIds("", "")
    /**
     * The initializer bypasses the setter, so adIdLoaded starts false. Any later assignment, even
     * of an empty string, marks the ID as loaded and emits it.
     */
    var adId: String = ""
        set(value) {
            field = value
            adIdLoaded = true
            adIdSubject.onNext(value)
        }
    private var adIdLoaded: Boolean = false
    private var splashScreenFinished: Boolean = false
    private val splashFinishedSubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
    /**
     * Starts with an unfinished state, so every subscriber gets a current value at once.
     */
    private val splashStateSubject: Subject<SplashScreenState> = BehaviorSubject.createDefault(SplashScreenState(false))
        .toSerialized()
    /**
     * hide keeps callers from casting back to the subject and emitting.
     */
    private val splashFinishedObservable: Observable<Unit> = splashFinishedSubject.hide()
    /**
     * Completes once and stays completed; isLaunchCompleted reads this relay, not the flag.
     */
    private val launchCompletedRelay: CompletableSubject = CompletableSubject.create()

    /**
     * For example: false to true emits SplashScreenState(true) and a finished event; true to true
     * emits nothing; true to false emits only SplashScreenState(false).
     */
    fun setSplashScreenFinished(value: Boolean) {
        val oldValue = splashScreenFinished
        splashScreenFinished = value
        if (oldValue != value) {
            splashStateSubject.onNext(SplashScreenState(value))
        }
        if (!oldValue && value) {
            splashFinishedSubject.onNext(Unit)
        }
    }

    fun reset() {
        isDeviceLoaded = false
        meResponse = null
        isAbLoaded = false
        isMeLoaded = false
    }

    /**
     * Launch completion here comes from the relay, not from the isLaunchCompleted flag.
     */
    override fun toString(): String {
        return "LaunchState" +
            "(isTriedLoadDeviceOffline=$triedDeviceOffline" +
            ", yandexIds=$yandexIds" +
            ", adid='$adId'" +
            ", isAdIdLoaded=$adIdLoaded" +
            ", deviceLoaded=$isDeviceLoaded" +
            ", abLoaded=$isAbLoaded" +
            ", meLoaded=$isMeLoaded" +
            ", isSplashScreenFinished=$splashScreenFinished" +
            ", navigationStarted=$navigationStarted" +
            ", firstNavigationToMain=$firstNavigationToMain" +
            ", isLaunchCompleted=${isLaunchCompleted()})"
    }

    fun setPendingRelogin(pendingRelogin: Boolean) {
        this.pendingRelogin = pendingRelogin
    }

    fun setNavigationStarted(isStarted: Boolean) {
        this.navigationStarted = isStarted
    }

    fun setFirstNavigationToMain(isFirst: Boolean) {
        this.firstNavigationToMain = isFirst
        // Only true sets firstNavigationKnown and nothing clears it, so a later false leaves it
        // known.
        if (isFirst) firstNavigationKnown = true
    }

    fun isFirstNavigationKnown(): Boolean = firstNavigationKnown

    /**
     * Once navigation has started the tab stacks live in the router, so new stacks are no longer
     * handed over as a restore.
     */
    fun isTabsRestored(): Boolean = navigationStarted

    /**
     * A relogin is required while one is pending and not yet consumed.
     */
    fun isReloginRequired(): Boolean = pendingRelogin

    /**
     * Passing false after true clears the flag but cannot undo the completed relay.
     * isLaunchCompleted then stays true while isLaunchCompletedFlag turns false.
     */
    fun setLaunchCompleted(isCompleted: Boolean) {
        this.isLaunchCompleted = isCompleted
        if (isCompleted) completeLaunch()
    }

    fun setReloginPayload(reloginPayload: ReloginPayload?) {
        this.reloginPayload = reloginPayload
    }

    fun setYandexIdsLoaded(isYandexIdsLoaded: Boolean) {
        this.yandexIdsLoaded = isYandexIdsLoaded
    }

    fun setPendingRedirect(pendingRedirect: Boolean) {
        this.pendingRedirect = pendingRedirect
    }

    /**
     * Returns the result and clears it, whereas getLoginResult reads without clearing.
     */
    fun takeLoginResult(): AuthUid? {
        return loginResult.also {
            loginResult = null
        }
    }

    /**
     * A second call right after the first returns false.
     */
    fun consumePendingRelogin(): Boolean {
        return pendingRelogin.also {
            pendingRelogin = false
        }
    }


    fun consumePendingRedirect(): Boolean {
        return pendingRedirect.also {
            pendingRedirect = false
        }
    }

    fun consumeReloginPayload(): ReloginPayload? {
        return reloginPayload.also {
            reloginPayload = null
        }
    }

    fun getLaunchCompletedRelay(): Completable = launchCompletedRelay

    fun getAdIdObservable(): Observable<String> = adIdObservable

    fun getLoginResult(): AuthUid? = loginResult

    fun getSplashStateObservable(): Observable<SplashScreenState> = splashStateSubject

    fun getSplashFinishedObservable(): Observable<Unit> = splashFinishedObservable

    fun isAdIdLoaded(): Boolean = adIdLoaded

    fun isLaunchCompleted(): Boolean = launchCompletedRelay.hasComplete()

    fun isLaunchCompletedFlag(): Boolean = isLaunchCompleted

    /**
     * True once the ids are marked loaded and the completion flag, not the relay, is still false.
     */
    fun isYandexIdsPending(): Boolean = yandexIdsLoaded && !isLaunchCompleted

    fun isYandexIdsLoaded(): Boolean = yandexIdsLoaded

    fun isSplashScreenFinished(): Boolean = splashScreenFinished

    fun isPendingRedirect(): Boolean = pendingRedirect

    fun completeLaunch() {
        launchCompletedRelay.onComplete()
    }

    fun setLoginResult(loginResult: AuthUid?) {
        this.loginResult = loginResult
    }
}
