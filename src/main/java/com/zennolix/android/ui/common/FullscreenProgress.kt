/*
 * Shows and hides a non-cancelable fullscreen progress dialog through the parent UI's toolbar
 * dialog manager. show hands the manager a new ProgressDialog each time. dismiss keeps no
 * reference to it and instead asks the manager to close dialogs by their shared tag.
 */
package com.zennolix.android.ui.common

import android.content.Context
import android.view.View
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.dialogs.DialogOptions
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R
import app.image.inflate

class FullscreenProgress(private val parentUi: RootUi) {
  /**
   * Every ProgressDialog reports this tag, and it is the only one dismiss passes to dismissDialogsByTags.
   */
  private val tag = "FullscreenProgressDialog"

  private inner class ProgressDialog : InAppDialog {
    override val source: DialogSource = DialogOptions(isCancelable = false, isFullScreen = true)
    /**
     * Delegates to the outer tag, so every instance reports the same value that dismiss passes.
     */
    override val tag: String
      get() = this@FullscreenProgress.tag
    override val priority: InAppDialog.Priority = InAppDialog.Priority.DEFAULT
    override var screen: DialogScreen? = null

    override fun createView(context: Context): View = context.inflate(R.layout.layout_fullscreen_progress)

    /**
     * Clicks and binding are no-ops, so the dialog only shows the inflated layout.
     */
    override fun onViewClick(viewId: Int?) = Unit

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) = Unit
  }

  fun show() {
    // Each call creates a fresh instance, so two calls request two dialogs with the same tag.
    parentUi.toolbar.dialogManager.showDialog(ProgressDialog())
  }

  fun dismiss() {
    parentUi.toolbar.dialogManager.dismissDialogsByTags(setOf(tag))
  }
}
