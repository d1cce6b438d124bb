/*
 * Application entry point that, in the Passport process, initializes Passport with credentials
 * chosen by build flags, and in the main process sets up logging and builds the deep-link handler
 * that supplies the dependency component. Processes other than the main one return before the
 * handler is set. The handler is published both to a field and to a SingleSubject, so a caller on
 * another thread can block until onCreate has run, while a main-thread caller before onCreate
 * fails fast. Later configuration changes compare uiMode to decide whether to refresh a home
 * screen widget.
 */
package com.zennolix.android

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.util.Log
import ads.StatusBarColorCallbacks
import app.analytics.ActivityResumeListener
import app.build.AppEnvironment
import app.build.AppFlags
import app.devconfig.ConfigureDeepLinkHandler
import app.devconfig.DeepLinkHandler
import app.devconfig.ModuleDeepLinkHandler
import app.di.AppComponent3
import app.di.AppModuleFactory
import app.util.CrashLogger
import app.webview.ErrorReporter
import app.widget.subscriptions.SubscriptionWidgetProvider
import app.widget2.getHomeScreenPackageName
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.auth.passport.PassportContext
import com.zennolix.android.model.auth.passport.PassportLegalLinks
import com.yandex.metrica.MviTimestamp
import com.yandex.passport.api.Passport
import io.reactivex.subjects.SingleSubject
import app.log.Logger2 as Logger

open class App : Application() {
    companion object {
        /**
         * Taken once when the App class is loaded.
         */
        val startTimestamp = MviTimestamp.now()
    }

    /**
     * Completes once with the handler; blockingGet on it lets background threads wait for onCreate
     * to finish.
     */
    private val configuratorSubject = SingleSubject.create<DeepLinkHandler>()
    private var configurator: DeepLinkHandler? = null
    /**
     * Last uiMode seen; stays null until onCreate finishes in the main process, which keeps
     * onConfigurationChanged inert before then and in any other process.
     */
    private var uiMode: Int? = null

    /**
     * Subclasses can return true to skip all initialization, which leaves the handler unset.
     */
    protected open fun shouldSkipInit(): Boolean {
        return false
    }

    /**
     * It is called by android system with single thread (so it is called from main thread)
     * So there is no need to worry about thread safety
     */
    override fun onCreate() {
        super.onCreate()
        if (shouldSkipInit()) {
            return
        }
        // The Passport process also goes on to the main-process check; if it is not the main
        // process, onCreate returns right after initPassport.
        if (Passport.isInPassportProcess()) {
            initPassport()
        }
        if (isMainProcess()) {
            setupLogging()
        } else {
            return
        }

        val factory = AppModuleFactory()

        val configurator: DeepLinkHandler = when {
            AppFlags.IS_DEV == true -> ConfigureDeepLinkHandler(factory)
            else -> ModuleDeepLinkHandler(factory.createComponent(this, null))
        }

        // The field is set before the subject completes, so any thread woken by blockingGet, and
        // every later caller, finds the same handler.
        this.configurator = configurator
        configuratorSubject.onSuccess(configurator)

        registerActivityLifecycleCallbacks(StatusBarColorCallbacks())
        registerActivityLifecycleCallbacks(ActivityResumeListener())

        uiMode = resources.configuration.uiMode
    }

    private fun setupLogging() {
        // Logging follows the dev flag, and Logger is enabled only when CrashLogger reports that
        // logging is on.
        CrashLogger.setLoggingEnabled(AppFlags.IS_DEV)
        ErrorReporter.logger = LessyLogger

        if (CrashLogger.isLoggingEnabled()) {
            Logger.enable()
        }
    }

    private fun initPassport() {
        val legalLinks = PassportLegalLinks(this)
        // Dev builds with IS_ZENNOLIX_BUILD also add testing credentials, empty account credentials
        // and account sharing; all others get production only.
        val builder = if (AppFlags.IS_DEV && AppFlags.IS_ZENNOLIX_BUILD) {
            Passport.createPassportPropertiesBuilder()
                .addCredentials(PassportContext.PRODUCTION.environment, PassportContext.PRODUCTION.passportCredentials)
                .addCredentials(PassportContext.TESTING.environment, PassportContext.TESTING.passportCredentials)
                .addCredentials(PassportApiFacade.accounts, Passport.createPassportCredentials("", ""))
                .setAccountSharingEnabled(true)
        } else {
            Passport.createPassportPropertiesBuilder()
                .addCredentials(PassportContext.PRODUCTION.environment, PassportContext.PRODUCTION.passportCredentials)
        }

        legalLinks.applyLegalLinks(builder)

        Passport.initializePassport(this, builder.build())
    }

    /**
     * Returns the field when it is set. Otherwise, off the main thread it blocks until onCreate
     * publishes the handler; on the main thread it throws IllegalStateException, because onCreate
     * runs on that thread and waiting there could never complete.
     */
    private fun getConfigurator(): DeepLinkHandler {
        configurator?.let { return it }
        check(!MainThreadRunner.isMainThread()) { "configurator referenced before onCreate()" }
        return configuratorSubject.blockingGet()
    }

    fun getComponent(): AppComponent3 {
        return getConfigurator().getModule(this)
    }

    fun handleIntent(intent: Intent) {
        getConfigurator().handle(this, intent)
    }

    @Suppress("DEPRECATION")
    private fun getCurrentProcessName(): String {
        // API 28+
        if (AppEnvironment.isPieOrLater) {
            return Application.getProcessName()
        }

        val myPid = android.os.Process.myPid()
        val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return am?.runningAppProcesses?.firstOrNull { it.pid == myPid }?.processName
            ?: ""
    }

    private fun isMainProcess(): Boolean {
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES)
        return getCurrentProcessName() == packageInfo.applicationInfo.processName
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Redraw the widgets when the UI mode changes under the MIUI launcher.
        if (uiMode != null && isMainProcess()) {
            // The broadcast is sent, and the stored uiMode updated, only when the home screen
            // package matches; a change seen under another launcher is therefore still compared
            // against the older value next time.
            val uiMode = this.uiMode
            val newUiMode = newConfig.uiMode
            if (uiMode == null || uiMode != newUiMode) {
                getHomeScreenPackageName()?.run {
                    if (contains("com.miui.home")) {
                        this@App.uiMode = newUiMode
                        sendBroadcast(Intent(this@App, SubscriptionWidgetProvider::class.java).apply {
                            action = "com.zennolix.android.ui.widget.ACTION_SUBSCRIPTIONS_DATA_REFRESH"
                        })
                    }
                }
            }
        }
    }

    /**
     * Bridges ErrorReporter to CrashLogger's enable flags and to platform logging under the tag
     * "Lessy".
     */
    private object LessyLogger : ErrorReporter.ErrorLogger {
        override fun isReportingEnabled(): Boolean {
            return CrashLogger.isReportingEnabled()
        }

        override fun isLoggingEnabled(): Boolean {
            return CrashLogger.isLoggingEnabled()
        }

        override fun error(message: String) {
            Log.e("Lessy", message)
        }

        override fun debug(message: String) {
            Log.d("Lessy", message)
        }
    }
}
