/*
 * Hosts one app screen controller inside a Conductor controller, keeping the hosted class name,
 * stack, flags and slug in the Conductor args. Conductor callbacks drive the hosted controller in
 * order. The context callbacks pick the stack router and create the stack entry. onCreateView
 * builds the screen UI and, for Screen controllers, wires a child navigator. onAttach and
 * onChangeEnded bind the UI depending on whether an enter transition is running, and onDestroyView
 * unbinds it. hostRouter and boundController are set by the earlier steps, and the later steps
 * return early while they are null.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import app.dev.isDevStack
import app.image.getAppComponent
import app.statusbar.StatusBarConfig
import app.util.CrashLogger
import cities.LocationChooserScreen
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.ParcelableProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.base.StringStateDelegate
import com.zennolix.android.ui.main.MainActivity
import navigation.NavigationController
import navigation.StackEntry
import navigation.StackRouter
import com.bluelinelabs.conductor.ControllerChangeType as ChangeType

/**
 * Контроллер Conductor, оборачивающий [BaseController]. Состояние хранится в аргументах,
 * а сам [BaseController] пересоздаётся по имени класса через конструктор с [Bundle].
 */
class StackScreenController : Controller {
    /**
     * The delegates receive a lambda rather than the Bundle itself, so they fetch args each time
     * they are used.
     */
    private val argsProvider: () -> Bundle = { args }

    private var controllerClassName by StringStateDelegate(argsProvider)
    private var stack by ParcelableProperty<RouterStack>(argsProvider)
    /**
     * Created with true; onAttach passes the value to attachUi and then sets it false, so only the
     * first attach sees true.
     */
    private var isFirstAttach by BooleanStateDelegate(argsProvider, true)
    var isRoot by BooleanStateDelegate(argsProvider)
    var isPrevAttached by BooleanStateDelegate(argsProvider)
    var stackSlug by StringStateDelegate(argsProvider)
    var parentUiId by StringStateDelegate(argsProvider)
    /**
     * Assigning an entry also stores its stack in args, which resolveRouter and createStackEntry
     * read later.
     */
    var parentUi: StackEntry? = null
        set(value) {
            field = value
            stack = value?.stack
        }

    /**
     * Set in onContextAvailable. While it is null, onCreateView returns an empty View and onAttach
     * does nothing.
     */
    private var hostRouter: StackRouter? = null
    val controller: ScreenController
    fun isControllerReady() = controller.isUiActive()

    /**
     * Held until the next onCreateView, which hands it to createUi once and clears it.
     */
    private var pendingNavigationResult: Any? = null

    /**
     * The UI built in onCreateView and cleared in onDestroyView; most callbacks return early while
     * it is null.
     */
    private var boundController: BaseScreen? = null

    /**
     * onChangeStarted sets ChangeStarted on enter, onAttach then moves it to Started instead of
     * binding, and onChangeEnded binds and resets it to None.
     */
    private var transition = TransitionState.None
    private val activityBinder = DeepLinkViewController()

    private enum class TransitionState {
        None,
        ChangeStarted,
        Started
    }

    /**
     * Rebuild path: the hosted class is found by the name stored in args and is constructed with
     * those same args. It throws IllegalStateException when the class has no single-Bundle
     * constructor.
     */
    constructor(args: Bundle) : super(args) {
        val constructor =
            Class.forName(controllerClassName)
                .constructors
                .find { it.parameterTypes.size == 1 && it.parameterTypes[0] == Bundle::class.java }

        if (constructor == null) {
            throw IllegalStateException("No constructor(android.os.Bundle) found for $controllerClassName")
        }

        controller = constructor.newInstance(this.args) as ScreenController
    }

    constructor(controller: ScreenController, slug: String, isRoot: Boolean, parentUiId: String) {
        // The controller writes its state into args before the class name is stored, so the Bundle
        // constructor can later rebuild it from the same Bundle.
        controller.saveState(args)

        this.controller = controller

        this.stackSlug = slug
        this.isRoot = isRoot
        this.parentUiId = parentUiId
        this.controllerClassName = controller.javaClass.name
    }

    fun setNavigationResult(navigationResult: Any) {
        pendingNavigationResult = navigationResult
    }

    ///////////////////////////////////////////////////////////////////////////
    // region Context Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    private fun findParentUi(activity: MainActivity): RootUi {
        val parentUiManager = activity.parentUiManager
        val entry = parentUi

        // A dedicated UI is created only when both a parentUiId and an entry exist. In every other
        // case, or when createUi returns null, the manager's default UI for the entry is used.
        return (if (!parentUiId.isNullOrEmpty() && entry != null)
            parentUiManager.createUi(parentUiId!!, activity, entry)
        else
            null) ?: parentUiManager.getDefaultUi(entry)
    }

    private fun resolveRouter(context: Context): StackRouter? {
        // Dev stacks use the user store navigator. Any other stack uses the prices provider, and
        // gets null when that provider is not a StackRouter.
        return if (stack?.isDevStack() == true) {
            context.getAppComponent().userStore.navigator as StackRouter
        } else {
            context.getAppComponent().pricesProvider as? StackRouter
        }
    }

    override fun onContextAvailable(context: Context) {
        // Without an activity or a router, nothing is set up and hostRouter stays null.
        val activity = activity ?: return
        val router = resolveRouter(context) ?: return

        // An entry that was already assigned is kept; only a missing one is created from the
        // stored stack.
        if (parentUi == null) {
            parentUi = router.createStackEntry(this, stack)
        }

        hostRouter = router

        controller.onCreate(activity)

        activityBinder.attach(activity, this)
    }

    override fun onContextUnavailable() {
        // Debug trace, written only when crash logging is enabled; the same pattern repeats in the
        // other callbacks.
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} onContextUnavailable ${controller.javaClass.simpleName}")

        activityBinder.detach(this)
        controller.onStart()
    }

    // endregion
    ///////////////////////////////////////////////////////////////////////////
    // region Conductor Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} onCreateView ${controller.javaClass.simpleName}")

        setHasOptionsMenu(true)

        // The result is taken and cleared before the early returns below, so it is consumed even
        // when no UI gets built.
        val navigationResult = pendingNavigationResult.also {
            pendingNavigationResult = null
        }

        // With no router or no MainActivity, an empty placeholder View is returned and
        // boundController stays unset.
        val host = hostRouter ?: return View(inflater.context)
        val activity = activity as? MainActivity ?: return View(inflater.context)
        val ui = findParentUi(activity)
        // Falls back to a new entry when parentUi was never set, without storing that entry.
        val entry = parentUi ?: host.createStackEntry(this, stack)

        val ourScreen = controller.createUi(ui, inflater, entry, navigationResult)
        // Insets are handled only for a screen that is neither resumed nor hidden. For example,
        // with a 24px system top inset and a translucent status bar, both the padding top and the
        // bar height become 0; otherwise both are 24. The padding itself is applied only while
        // ui.canGoBack() is true.
        if (!ourScreen.isResumed() && !ourScreen.transitions.isHidden) {
            ourScreen.rootView.setOnApplyWindowInsetsListener { _, insets ->
                val top = if (ourScreen.transitions.color is StatusBarConfig.StatusBarColor.Translucent) 0 else insets.systemWindowInsetTop

                if (ui.canGoBack()) {
                    ourScreen.setPadding(
                        insets.systemWindowInsetLeft,
                        top,
                        insets.systemWindowInsetRight,
                        insets.systemWindowInsetBottom
                    )
                }

                ui.toolbar.windowBarsFacade.setHeight(top)

                insets
            }

            ui.hideOverlays()
        }

        boundController = ourScreen

        val controller = controller

        // A Screen that creates a child view gets a NavigationController over a child router keyed
        // by its screen key. The navigator is attached, and the host set as parent, only when the
        // controller's router is a StackRouter.
        if (controller is Screen) {
            val navigator = controller.createView(ourScreen)?.let {
                NavigationController(getChildRouter(it), controller.getScreenKey())
            }
            val childRouter = controller.getRouter()

            if (childRouter is StackRouter) {
                navigator?.let { childRouter.attachNavigator(it) }
                childRouter.setParent(host)
            }
        }

        return ourScreen.rootView
    }

    override fun onAttach(view: View) {
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} onAttach ${controller.javaClass.simpleName}")

        val screen = boundController ?: return
        val router = hostRouter ?: return
        val activity = activity as? MainActivity ?: return

        val citiesPresenter = activity.getAppComponent().webAppEngineInfo

        // A presentable screen with no known location is not attached; the location chooser is
        // pushed instead.
        if (screen.isPresentable() && citiesPresenter.location == null) {
            router.pushController(LocationChooserScreen(), "Unknown")
        } else {
            // The router stays locked for the whole attach and is unlocked in finally, so an
            // exception from attachUi or bindUi still releases it.
            router.lock()

            try {
                controller.attachUi(activity, screen, isFirstAttach!!)
                isFirstAttach = false

                transition = when (transition) {
                    TransitionState.ChangeStarted -> {
                        TransitionState.Started
                    }
                    else -> {
                        controller.bindUi(activity, screen)
                        TransitionState.None
                    }
                }
            } finally {
                router.unlock()
            }
        }
    }

    override fun onDetach(view: View) {
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} onDetach ${controller.javaClass.simpleName}")

        val actualScreen = boundController ?: return

        controller.onRestore(activity, actualScreen, isRoot == true)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ChangeType) {
        if (changeType.isEnter) {
            transition = TransitionState.ChangeStarted
        } else {
            // On exit, the screen is paused and destroyed as soon as the change starts.
            val screen = boundController ?: return

            screen.onPause()
            screen.onDestroy2()
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ChangeType) {
        // The state is read before it is reset, so only a transition that reached Started in
        // onAttach leads to the bind below.
        val previousTransition = transition
        transition = TransitionState.None

        val actualScreen = boundController ?: return

        // A screen that was started before (its view stayed while another covered it) is resumed
        // and shown again here instead of being bound.
        if (actualScreen.isStarted()) {
            actualScreen.onResume()
            actualScreen.onStart()
        } else if (previousTransition == TransitionState.Started) {
            activity?.let { controller.bindUi(it, actualScreen) }
        }
    }

    override fun onDestroyView(view: View) {
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} onDestroyView ${controller.javaClass.simpleName}")

        // The host router is told first. Then the UI is detached and its reference dropped, and
        // for Screen controllers the child navigator wired in onCreateView is removed.
        hostRouter?.restoreController(this)

        boundController?.let { controller.detachUi(it) }
        boundController = null

        val controller = controller

        if (controller is Screen) {
            val childRouter = controller.getRouter()

            if (childRouter is StackRouter) {
                childRouter.detachNavigator()
            }
        }
    }

    override fun onDestroy() {
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} onDestroy ${controller.javaClass.simpleName}")

        controller.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val screen = boundController ?: return

        // Menu calls reach the screen only when its stack cannot pop and its parent UI's dialogs
        // object is this same host router instance.
        if (!screen.stackEntry.stack.canPop() && screen.parentUi.dialogs === hostRouter) {
            screen.onCreateMenu(menu, inflater)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val screen = boundController ?: return

        // Same condition as in onCreateOptionsMenu.
        if (!screen.stackEntry.stack.canPop() && screen.parentUi.dialogs === hostRouter) {
            screen.onPrepareMenu(menu)
        }
    }

    // endregion
}
