package app.favorites

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import android.util.Log
import com.zennolix.android.model.IdleTaskQueue
import app.build.AppEnvironment
import app.session2.LaunchState
import app.util.CrashLogger
import util.describe
import app.util.LogUtils

class FavoriteSyncController(
    private val env: AppEnvironment,
    launchState: LaunchState
) {

    private val syncSubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
    /**
     * After an offline failure, sync signals are held back until the device is online again. The
     * flag is cleared in the second callback.
     */
    val syncChanges: Observable<Unit> = syncSubject.filter { !syncErrorOffline || env.isOnline }.doOnNext { syncErrorOffline = false }

    @Volatile
    private var syncErrorOffline = false

    fun onSyncError(e: Throwable) {
        syncErrorOffline = !env.isOnline
        if (CrashLogger.isLoggingEnabled()) {
            val message = "favorite sync error: ${e.describe()}"
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
    }

    init {
        // Only an online signal that follows an offline failure feeds the sync subject.
        env.observeOnline()
            .filter { it && syncErrorOffline }
            .map { Unit }
            .subscribe(syncSubject)
        launchState.observeFinished()
            .switchMapSingle { IdleTaskQueue.instance.enqueue().toSingleDefault(Unit) }
            .subscribe(syncSubject)
    }

}
