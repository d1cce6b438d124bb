package com.zennolix.android.ui.dialogs

import androidx.annotation.MainThread

/**
 * Позволяет получить представление диалога
 */
interface DialogViewProvider {
    /**
     * The getter must only be read on the main thread.
     */
    @get:MainThread
    val view: DialogView
}
