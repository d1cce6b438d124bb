/*
 * Shows an error stub either as a modal router stack (navigateToError) or as a view inflated into
 * a given container (show), and hide removes whichever is present. Both display paths record the
 * current type in errorType and send one ErrorAppear event. The container is held weakly, so the
 * inline stub's view hierarchy is not kept alive by this controller. hide does nothing until a
 * display path has set errorType.
 */
package com.zennolix.android.ui.main

import android.view.ViewGroup
import androidx.annotation.MainThread
import app.analytics.AnalyticsTracker
import app.errors2.ErrorViewFactory
import app.errorstub.ErrorStubScreen
import app.errorstub.ErrorStubType
import app.image.inflateLayout
import app.navigation.ModalStackType
import app.navigation.isStackType
import app.statusbar.StatusBarConfig
import com.zennolix.android.databinding.ErrorStubItemBinding
import com.zennolix.android.model.navigation.RouterStack
import navigation.Router
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ErrorStubBinder
import com.lessy.android.R
import java.lang.ref.WeakReference

/**
 * State lives in plain mutable fields with no locking, so every call belongs on the main thread,
 * as the annotation marks.
 */
@MainThread
class ErrorStubController(
  private val router: Router,
  private val metrics: AnalyticsTracker,
  private val screenName: String
) {

  /**
   * Last type shown by either path; null means nothing is shown, which turns hide into a no-op.
   */
  private var errorType: ErrorStubType? = null
  /**
   * Container of the inline stub; get() may return null once the view is collected, and every use
   * tolerates that.
   */
  private var containerRef: WeakReference<ViewGroup>? = null

  fun navigateToError(errorType: ErrorStubType) {
    val lastStackEntry = router.currentEntry
    // If an error-stub modal for the same type is already on top, nothing is reopened or logged; one of
    // another type is replaced in place (the router keeps a stack equal to the one on top, and skips a pop
    // while the stub is still opening).
    var stubOnTop = false
    if (lastStackEntry != null && ModalStackType.ErrorStub.isRouterStackType(lastStackEntry.stack)) {
      val controller = lastStackEntry.controller as? ErrorStubScreen
      // Same type already on top returns before anything else, so errorType and any inline stub
      // stay exactly as they were.
      if (errorType == controller?.errorType) return
      stubOnTop = true
    }

    // Закрыть заглушку на главном экране, если была
    containerRef?.get()?.let { ErrorStubBinder.removeErrorStub(it) }
    // Cleared even when the view was already collected, so a later show treats its container as
    // new.
    containerRef = null

    this.errorType = errorType
    val controller = ErrorStubScreen()
    controller.errorType = errorType
    if (stubOnTop) {
      router.applyBuilder(router.createBuilder().apply { replaceTopWith(controller, screenName) })
    } else {
      val stack = ModalStackType.ErrorStub.createRouterStack(controller)
      router.push(stack, screenName)
    }

    // Лог появления заглушки
    logErrorAppear(errorType)
  }

  fun show(parentUi: RootUi, containerView: ViewGroup, errorType: ErrorStubType) {
    val currentContainer = containerRef?.get()
    // Same type in the same container needs nothing; a new type in the same container rebinds in
    // place, and a new container first has the stub stripped from the old one.
    if (errorType == this.errorType && containerView == currentContainer) return
    if (containerView != currentContainer) {
      currentContainer?.let { ErrorStubBinder.removeErrorStub(it) }
      containerRef = WeakReference(containerView)
    }

    this.errorType = errorType

    val errorItem = ErrorViewFactory().errorViewFor(errorType, parentUi)
    // A stub already in the container is rebound instead of duplicated; otherwise one is inflated
    // unattached and added with its own layout params.
    val item = ErrorStubBinder.findErrorStub(containerView)
      ?: containerView.inflateLayout(R.layout.error_stub_item, false).also {
        containerView.addView(it, it.layoutParams as ViewGroup.LayoutParams)
      }
    ErrorStubBinder.bind(ErrorStubItemBinding.bind(item), item.resources, errorItem)
    // Bar styling is reapplied on every show and is not restored by hide.
    applyNavigationBarStyle(parentUi)

    // Лог появления заглушки
    logErrorAppear(errorType)
  }

  fun hide() {
    if (errorType == null) return

    // Pops only when the top stack is an error-stub stack, so calling hide after that modal is
    // gone leaves other screens alone.
    if (router.isStackType(ModalStackType.ErrorStub)) {
      router.pop()
    }

    containerRef?.get()?.let { ErrorStubBinder.removeErrorStub(it) }
    containerRef = null
    errorType = null
  }

  private fun applyNavigationBarStyle(parentUi: RootUi) {
    val windowBarsFacade = parentUi.toolbar.windowBarsFacade
    windowBarsFacade.setNavigationBarColor(R.color.navigationBarColor)
    windowBarsFacade.applyConfig(StatusBarConfig.Companion.main)
  }

  private fun logErrorAppear(errorType: ErrorStubType) {
    // Each event carries this controller's screenName and the error type added by slug.
    metrics.EventBuilder("ErrorAppear").run {
      putScreenName(screenName)
      putErrorTypeBySlug(errorType)
      send()
    }
  }
}
