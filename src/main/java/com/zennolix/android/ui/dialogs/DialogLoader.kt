package com.zennolix.android.ui.dialogs

import android.content.Context
import androidx.annotation.MainThread
import ak.u_2

interface DialogLoader {
    /**
     * Called on the main thread with the activity context.
     */
    @MainThread
    fun loadDialogContent(activityContext: Context): u_2<DialogViewProvider>
}
