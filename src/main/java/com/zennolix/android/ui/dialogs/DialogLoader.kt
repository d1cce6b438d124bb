/*
 * Loads a dialog's content on the main thread and emits a single view provider.
 */
package com.zennolix.android.ui.dialogs

import android.content.Context
import androidx.annotation.MainThread
import io.reactivex.Single

interface DialogLoader {
    @MainThread
    fun loadDialogContent(activityContext: Context): Single<DialogViewProvider>
}
