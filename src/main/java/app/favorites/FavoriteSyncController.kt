/*
 * Emits unit signals that trigger a favorite sync: once the splash screen finishes and the idle
 * task queue completes, and again when connectivity returns after a sync failed offline.
 * onSyncError sets the offline flag that syncChanges checks and clears.
 */
package app.favorites

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import android.util.Log
import com.zennolix.android.model.IdleTaskQueue
import app.build.AppEnvironment
import app.session2.LaunchState
import app.util.CrashLogger
import app.util.describeThrowable

class FavoriteSyncController(
    private val env: AppEnvironment,
    launchState: LaunchState
) {

    private val syncSubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
    /**
     * While the last error happened offline, signals are dropped until the device is online again,
     * and any signal that passes clears the flag.
     */
    val syncChanges: Observable<Unit> = syncSubject.filter { !syncErrorOffline || env.isOnline }.doOnNext { syncErrorOffline = false }

    @Volatile
    private var syncErrorOffline = false

    fun onSyncError(e: Throwable) {
        syncErrorOffline = !env.isOnline
        if (CrashLogger.isLoggingEnabled()) {
            val message = "favorite sync error: ${e.describeThrowable()}"
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
    }

    init {
        env.onlineObservable
            .filter { it && syncErrorOffline }
            .map { Unit }
            .subscribe(syncSubject)
        // switchMapSingle drops an unfinished idle wait if the splash finishes again.
        launchState.getSplashFinishedObservable()
            .switchMapSingle { IdleTaskQueue.enqueue().toSingleDefault(Unit) }
            .subscribe(syncSubject)
    }

}
