package com.zennolix.android.ui.common

import android.os.Parcelable
import com.zennolix.android.ui.common.base.BaseAlertDialog
import app.util.CrashLogger

/**
 * Saves the state of a [BaseAlertDialog] to a [BaseAlertDialog.DialogState] and restores it from there.
 */
class DialogStateHelper {
  /**
   * Reads the [android.os.Parcelable] stored in [storage] under the key of the given [dialog]
   * and passes it to the [dialog]. Does nothing if no Parcelable is stored; errors are caught.
   *
   * @param dialog  the dialog to restore
   * @param storage the saved states of the dialogs
   */
  fun <Param : Parcelable> restoreDialogState(dialog: BaseAlertDialog<Param>, storage: BaseAlertDialog.DialogState) {
    // Only a stored entry leads to show, and any exception from show is swallowed.
    CrashLogger.catching {

      storage.state[dialog.getTitle()]?.let { savedState ->
        @Suppress("UNCHECKED_CAST")
        dialog.show(savedState as Param)
      }
    }
  }

  /**
   * Saves the state of the given [dialog] to the [storage],
   * or removes the stored one if the dialog has no state.
   *
   * @param dialog  the dialog whose state is saved
   * @param storage the saved states of the dialogs
   */
  fun saveDialogState(dialog: BaseAlertDialog<*>, storage: BaseAlertDialog.DialogState) {
    // Entries are keyed by title, so dialogs sharing a title overwrite each other's saved state.
    val dialogState = dialog.getState()
    if (dialogState == null) {
      // Dropping the entry keeps restoreDialogState from reopening a dialog that no longer has
      // state.
      storage.state.remove(dialog.getTitle())
    } else {
      storage.state[dialog.getTitle()] = dialogState
    }
  }
}
