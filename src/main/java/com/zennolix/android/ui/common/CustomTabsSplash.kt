/*
 * Shows an invisible, zero-height, low-priority dialog as a splash while a Custom Tabs session is
 * awaited. awaitSession shows a splash whose view click completes a CompletableSubject. It then
 * races the session source, limited to three seconds on the main thread, against that subject,
 * which is turned into an error. showSplash shows a splash with no cancel hook. hideSplash removes
 * any splash by its tag. awaitSession does not hide the splash itself, so callers pair it with
 * hideSplash.
 */
package com.zennolix.android.ui.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsSession
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.InAppDialog.Priority
import io.reactivex.Single
import app.scheduler.AndroidSchedulers
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit

object CustomTabsSplash {
  private class SplashDialog(
    private val closeSubject: CompletableSubject?
  ) : InAppDialog {
    private val options: DialogSource = DialogBehaviorType(false, true)
    private var dialog: DialogScreen? = null

    override val priority: Priority get() = Priority.LOW
    override val source: DialogSource get() = options
    override val screen: DialogScreen? get() = dialog
    override val tag: String get() = "ChromeCustomTabsSplash"

    override fun createView(context: Context): View {
      val view = View(context)
      // The zero height keeps the dialog from showing any content of its own.
      view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
      return view
    }

    override fun onViewClick(viewId: Int?) {
      // closeSubject is null for splashes from showSplash, so a click on those does nothing here.
      closeSubject?.onComplete()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) = Unit
  }

  // Emits the session, or fails when it takes too long or the splash is closed by the user.
  fun awaitSession(parentUi: RootUi, sessionSource: Single<CustomTabsSession>): Single<CustomTabsSession> {
    val cancelSubject = CompletableSubject.create()
    parentUi.toolbar.dialogManager.showDialog(SplashDialog(cancelSubject))

    // ambArray uses whichever source signals first and disposes the other: the session, a
    // TimeoutException after three seconds, or the abort error on click.
    return Single.ambArray(
      sessionSource.timeout(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()),
      cancelSubject.toSingle<CustomTabsSession> { throw Exception("Interaction aborted by user") }
    )
  }

  fun hideSplash(parentUi: RootUi) {
    // The tag must match tag. Every splash instance that is showing is dismissed.
    parentUi.toolbar.dialogManager.dismissDialogsByTags(setOf("ChromeCustomTabsSplash"))
  }

  fun showSplash(parentUi: RootUi) {
    parentUi.toolbar.dialogManager.showDialog(SplashDialog(null))
  }
}
