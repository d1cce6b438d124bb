/*
 * Tracks one dialog load; isLoadingFor holds only for an equal screen while its subscription is
 * live and its subject is uncompleted.
 */
package com.zennolix.android.ui.dialogs

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject

internal class DialogLoadingTask(private val screenInfo: ScreenInfo, val disposable: Disposable?, val completableSubject: CompletableSubject) {

    fun isLoadingFor(forScreen: ScreenInfo): Boolean {
        return forScreen == screenInfo && disposable != null && !disposable.isDisposed && !completableSubject.hasComplete()
    }
}
