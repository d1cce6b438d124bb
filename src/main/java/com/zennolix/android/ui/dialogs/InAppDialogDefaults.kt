/*
 * Holds the default behaviour InAppDialog's members delegate to: not persistent, and empty
 * callbacks.
 */
package com.zennolix.android.ui.dialogs

import android.view.View

object InAppDialogDefaults {

    fun defaultIsPersistent(dialog: InAppDialog): Boolean = false

    fun defaultOnViewClick(dialog: InAppDialog, viewId: Int?) {}

    fun defaultOnShow(dialog: InAppDialog, view: View) {}

    fun defaultOnCancel(dialog: InAppDialog) {}
}
