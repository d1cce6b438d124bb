package app.update

import io.reactivex.Observable
import rx.Observable2
import android.app.Activity
import android.net.Uri

/**
 * Store-specific in-app update flow: query availability, run the update, then complete the
 * install.
 */
internal interface AppUpdater {
    val storeName: String
    val storeUri: Uri
    val successDialog: DialogResources
    val failureDialog: DialogResources
    fun startUpdate(activity: Activity, info: UpdateInfo): Observable<UpdateStatus>
    fun completeUpdate()
    fun observeUpdateState(): Observable2<UpdateInfo>
}
