/*
 * Contract for a store-specific in-app updater: store identity, dialog texts, a status stream for
 * one update flow, and an update-info query.
 */
package app.update

import io.reactivex.Observable
import io.reactivex.Single
import android.app.Activity
import android.net.Uri

interface AppUpdater {
    val storeName: String
    val storeUri: Uri
    val successDialog: DialogResources
    val failureDialog: DialogResources
    fun startUpdate(activity: Activity, info: UpdateInfo): Observable<UpdateStatus>
    fun completeUpdate()
    fun observeUpdateState(): Single<UpdateInfo>
}
