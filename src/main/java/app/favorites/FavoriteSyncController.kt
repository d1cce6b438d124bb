package app.favorites

import ak.o_2
import al.d_2
import al.g_2
import android.util.Log
import com.zennolix.android.model.IdleTaskQueue
import app.build.AppEnvironment
import app.session2.LaunchState
import app.util.LogUtils
import app.util.describeThrowable as describe

class FavoriteSyncController(
    private val env: AppEnvironment,
    launchState: LaunchState
) {

    private val syncSubject: g_2<Unit> = d_2.F0<Unit>().D0()
    /**
     * After an offline failure, sync signals are held back until the device is online again. The
     * flag is cleared in the second callback.
     */
    val syncChanges: o_2<Unit> = syncSubject.A { !syncErrorOffline || env.isOnline }.s { syncErrorOffline = false }

    @Volatile
    private var syncErrorOffline = false

    fun onSyncError(e: Throwable) {
        syncErrorOffline = !env.isOnline
        if (LogUtils.isEnabled) {
            val message = "favorite sync error: ${e.describe()}"
            Log.e("Lessy", LogUtils.callerInfo(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
    }

    init {
        // Only an online signal that follows an offline failure feeds the sync subject.
        env.observeOnline()
            .A { it && syncErrorOffline }
            .V { Unit }
            .a(syncSubject)
        launchState.observeFinished()
            .r0 { IdleTaskQueue.instance.enqueue().Y(Unit) }
            .a(syncSubject)
    }

}
