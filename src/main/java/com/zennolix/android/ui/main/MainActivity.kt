/*
 * Hosts the whole app UI in one MainView and forwards lifecycle events, intents, back presses,
 * touches, activity results and permission results to it. Activity and permission results that
 * arrive while the activity is not resumed are stored in fields and replayed at the end of
 * onResume. getParentUi picks which parent UI a child stack entry attaches to. A
 * HideStatusBarController, created in onCreate, is refreshed, cancelled and enabled from the
 * resume, pause and focus callbacks.
 */
package com.zennolix.android.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.dev.isDevStack
import app.geosearch.lifecycle.Trackable
import app.image.getAppComponent
import app.image.setDensityScale
import app.navigation.DelegatingScreen
import app.statusbar.HideStatusBarController
import com.zennolix.android.App
import com.zennolix.android.model.MainActivityProvider
import navigation.Router
import navigation.StackEntry as RouterStackEntry
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.zennolix.android.ui.common.base.RootUi as ParentUi
import com.zennolix.android.ui.common.base.UiProviderRegistry
import com.zennolix.android.ui.map.MapKitManager
import com.lessy.android.R
import dev.DelegatingParentUi

class MainActivity : AppCompatActivity() {
    /**
     * Resolved lazily from the app component on first access.
     */
    private val router: Router by lazy { getAppComponent().pricesProvider }
    private val activityProvider: MainActivityProvider by lazy { getAppComponent().activityProvider }
    /**
     * Set while onUiUpdate runs, so a nested call of the empty-result branch is skipped.
     */
    private var isInPermissionsResultHandler: Boolean = false
    private val splashScreenHandler = MainActivityListener()

    lateinit var mainUi: MainView

    private lateinit var systemBarsVisibilityResolver: HideStatusBarController

    /**
     * Each pending slot holds at most one result; a newer one overwrites an older one that was not
     * yet delivered.
     */
    private var requestPermissionsResult: Triple<Int, Array<out String>, IntArray>? = null
    private var activityResult: Triple<Int, Int, Intent?>? = null
    private var isResumed = false

    private fun configure(intent: Intent?) {
        // A null intent is ignored. Otherwise it is checked and then passed to the application
        // when that is an App.
        if (intent == null) return
        checkIntent(intent)
        (application as? App)?.handleIntent(intent)
    }

    val parentUiManager = UiProviderRegistry(this::getParentUi)
    /**
     * The dev-stack check comes first, so a dev stack gets DelegatingParentUi even if it can pop.
     * Any other stack that can pop gets DelegatingScreen. A null entry, or a stack that cannot
     * pop, gets mainUi itself.
     */
    fun getParentUi(childStackEntry: RouterStackEntry?): ParentUi {
        val stack = childStackEntry?.stack
        return when {
            stack != null && stack.isDevStack() -> DelegatingParentUi(mainUi)
            stack != null && stack.canPop() -> DelegatingScreen(mainUi)
            else -> mainUi
        }
    }

    // Results arriving while paused are kept and delivered again from onResume.
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!isResumed) {
            activityResult = Triple(requestCode, resultCode, data)
            return
        }

        // The slot is cleared before delivery, so the replay from onResume does not deliver the
        // same result twice.
        activityResult = null
        mainUi.handleActivityResult(requestCode, resultCode, data)
    }

    private fun handleRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (!isResumed) {
            requestPermissionsResult = Triple(requestCode, permissions, grantResults)
            return
        }

        requestPermissionsResult = null
        // On Android, empty permission and grant arrays mean the request was interrupted; here
        // that only triggers a UI update instead of a permission result.
        if (permissions.isEmpty() && grantResults.isEmpty()) {
            if (!isInPermissionsResultHandler) {
                isInPermissionsResultHandler = true
                mainUi.onUiUpdate()
                isInPermissionsResultHandler = false
            }
        } else {
            // Returns quietly when AppPermission does not recognise the request.
            val permission = AppPermission.resolveRequestResult(this, requestCode, permissions) ?: return
            mainUi.onPermissionResult(permission)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        (mainUi.screenStack as? Trackable)?.run {
            // Touches reach the toolbar's facade only while the screen stack is Trackable.
            mainUi.toolbar.mviFacade.onTouchEvent(this as BaseScreen, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The default back handling runs only when handleBack(false) returns true. If that
        // framework call throws, the activity finishes through supportFinishAfterTransition
        // instead.
        if (mainUi.handleBack(false)) {
            try {
                super.onBackPressed()
            } catch (ex: Exception) {
                supportFinishAfterTransition()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and the fullscreen layout flag are set before super.onCreate, so the window is
        // created with them.
        setTheme(R.style.ZennolixCompactTheme)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setDensityScale(resources.displayMetrics.density)

        configure(intent)

        // MainView gets the launch intent only on a fresh start. After recreation it gets null,
        // although configure above has already handled the intent.
        val intent = if (savedInstanceState == null) intent else null
        val layoutInflater = LayoutInflater.from(this)
        mainUi = MainView(this, layoutInflater, intent, savedInstanceState)
        splashScreenHandler.onActivityCreated(this)
        setContentView(mainUi.rootView)
        // Attached after the content view is set; onDestroy detaches it and clears the observer
        // hub.
        activityProvider.attach(this, mainUi)
        MainUiObserverHub.onMainUiAvailable(mainUi)

        // Hiding depends on the current controller's UI state, and it counts the splash as
        // finished once splashScreenDelegate is no longer started.
        systemBarsVisibilityResolver = HideStatusBarController(
            decorView = window.decorView,
            getCurrentUiStatusBarConfig = { router.currentController?.getUiState() },
            isSplashScreenFinished = { !mainUi.toolbar.splashScreenDelegate.isStarted }
        )

        getAppComponent().deepLinkHandler.startTimeToInteractive()

        app.geosearch.lifecycle.StartupTypeTracker.onAppStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainUi.onDestroy()
        activityProvider.detach()
        MainUiObserverHub.onMainUiUnavailable()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        configure(intent)
        getAppComponent().recipesProvider?.onNewIntent(intent)
        mainUi.bottomBar.launchIntent(intent, true)
        // the view's pass routes the intent now (it only waits while the view is detached or locked)
        mainUi.updateView()
    }

    override fun onPause() {
        super.onPause()
        // Cleared first, so results arriving from here on are stored until the next onResume.
        isResumed = false
        mainUi.onEnterForeground()
        systemBarsVisibilityResolver.cancelHide()
        with(getAppComponent()) {
            mainScreenNavigator.onStop()
            settingsModule.syncer.resume(this@MainActivity)
            deepLinkHandler.cancelTimeToInteractive()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // The navigator is resumed before super.onResume, while in onPause its onStop runs after
        // super.onPause.
        getAppComponent().mainScreenNavigator.onResume()
        super.onResume()
        // Set before the replays below, so handleActivityResult and handleRequestPermissionsResult
        // deliver the results instead of storing them again.
        isResumed = true
        mainUi.resumeFromPermissions()
        mainUi.onResumed()
        systemBarsVisibilityResolver.refresh()
        // A stored activity result is replayed before a stored permission result.
        activityResult?.also { (requestCode, resultCode, data) ->
            handleActivityResult(requestCode, resultCode, data)
        }
        requestPermissionsResult?.also { (requestCode, permissions, grantResults) ->
            handleRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mainUi.saveState(outState)
    }

    override fun onStart() {
        // The navigator and the toolbar facade are reset before super.onStart; mainUi is attached
        // after it.
        getAppComponent().mainScreenNavigator.onActivityStarted()
        mainUi.toolbar.mviFacade.resetAll()
        super.onStart()
        mainUi.onAttach2()
        app.geosearch.lifecycle.StartupTypeTracker.onActivityResumed()
    }

    override fun onStop() {
        super.onStop()
        mainUi.onDetach()
        // The map kit is stopped on every stop, along with the startup tracker reset.
        MapKitManager.stop()
        app.geosearch.lifecycle.StartupTypeTracker.reset()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Each trim level is forwarded to the clock source.
        getAppComponent().clockSource.setTrimLevel(level)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The status bar controller is enabled only while the window has focus.
        systemBarsVisibilityResolver.setEnabled(hasFocus)
    }

    /**
     * Up navigation finishes the activity when handleBack(true) returns true, and returns that
     * same value.
     */
    override fun onSupportNavigateUp() = mainUi.handleBack(true).also {
        if (it) finish()
    }
}
