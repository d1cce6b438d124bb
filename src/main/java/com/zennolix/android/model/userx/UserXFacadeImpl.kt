/*
 * Drives the UserX session-recording SDK from remote feature config and activity lifecycle.
 * onSessionStart stores the DI component and subscribes to feature and auth changes. updateConfig
 * then turns isEnabled on or off and starts or stops the SDK session, and session starts are
 * posted to the main thread. onContextAvailable registers the activity lifecycle, whose resume
 * restarts or refreshes the session and whose stop marks it ended. Most state is guarded by the
 * instance monitor through @Synchronized methods, while forceStart keeps recording on whatever the
 * config says.
 */
package com.zennolix.android.model.userx

import android.content.Context
import android.view.View
import androidx.annotation.AnyThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.AppComponent3
import app.session.SessionStartObserver
import app.userx.UserXFacade
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.macros.MacroPlaceholder
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import io.reactivex.disposables.CompositeDisposable
import pro.userx.userattributes.Attribute

class UserXFacadeImpl : UserXFacade, SessionStartObserver, UiContextObserver, DefaultLifecycleObserver {
  /**
   * Last user id sent to the SDK, so setUserId is called only when the resolved uid changes.
   */
  private var currentUserId: String? = null
  /**
   * Remembered so the screen name can be replayed whenever a session starts or resumes.
   */
  private var currentScreenName: String? = null
  private var currentConfig: UserXFeatureConfig? = null
  /**
   * Guards initUserX so the manual-mode setup runs once per instance.
   */
  private var isInitialized: Boolean = false
  /**
   * Volatile because addSensitiveView and getSessionUrl read it without taking the lock.
   */
  @Volatile
  private var hasUserXSession: Boolean = false
  private var isEnabled: Boolean = false
  /**
   * Set by forceStart and ORed into isEnabled on every config update. onResume clears it when a
   * recipes session is pending.
   */
  private var isForceEnabled: Boolean = false
  /**
   * Null until onSessionStart; without it no metrics, macros engine or recipes provider are
   * available.
   */
  private var module: AppComponent3? = null
  private val disposables = CompositeDisposable()

  /**
   * Resolves six placeholders, drops any that resolve to an empty string, and sends the rest in a
   * single call.
   */
  private fun applyUserAttributes(resolver: PlaceholderResolver) {
    val attributes = listOf(
      MacroPlaceholder.Duid,
      MacroPlaceholder.Adid,
      MacroPlaceholder.Uid,
      MacroPlaceholder.Puid,
      MacroPlaceholder.YaUuid,
      MacroPlaceholder.YaDeviceId
    )
      .map { getAttribute(resolver, it) }
      .filterNotNull()
      .toTypedArray()

    pro.userx.UserX.applyUserAttributes(*attributes)
  }

  private fun getAttribute(resolver: PlaceholderResolver, placeholder: MacroPlaceholder): Attribute? {
    val value = resolver.resolvePlaceholder(placeholder).takeIf { it.isNotEmpty() } ?: return null
    return Attribute.stringAttribute(placeholder.key).set(value)
  }

  private fun applyUserId(resolver: PlaceholderResolver) {
    // An empty uid leaves the previously sent id in place.
    val userId = resolver.resolvePlaceholder(MacroPlaceholder.Uid).takeIf { it.isNotEmpty() } ?: return
    if (currentUserId != userId) {
      currentUserId = userId
      pro.userx.UserX.setUserId(userId)
    }
  }

  private fun initUserX() {
    pro.userx.UserX.manualMode("YOUR_USERX_API_KEY")
    pro.userx.UserX.setAutodetectFragments(false)
    pro.userx.UserX.setAutodetectDialogsAndMenus(false)
  }

  /**
   * Each step is repeatable. Init runs once, and the SDK session starts only if none is active,
   * while the screen name and attributes are reapplied on every call. Any throwable is reported to
   * session metrics instead of propagating.
   */
  @Synchronized
  private fun startSession() {
    try {
      if (!isInitialized) {
        initUserX()
        isInitialized = true
      }

      if (!hasUserXSession) {
        pro.userx.UserX.startSession()
        hasUserXSession = true
        module?.run {
          metrics?.run {
            EventBuilder("TechUserXSessionStart").run {
              putUrl(pro.userx.UserX.getSessionUrl())
              send()
            }
          }
        }
      }

      currentScreenName?.let(pro.userx.UserX::addScreenName)
      updateUserAttributes()
    } catch (throwable: Throwable) {
      module?.sessionMetrics?.reportError(
        "userx.initializationFailed", "Failed to start UserX session", throwable
      )
    }
  }

  @Synchronized
  private fun updateConfig(config: UserXFeatureConfig?) {
    val oldIsEnabled = isEnabled
    // Example: a config with isEnabled false while isForceEnabled is true still gives true. A null
    // config counts as disabled.
    val newIsEnabled = (config?.isEnabled ?: false) || isForceEnabled
    isEnabled = newIsEnabled
    currentConfig = config

    if (newIsEnabled == oldIsEnabled) {
      // The state is unchanged, but an enabled facade with no session (for example after onStop)
      // gets a new one.
      if (oldIsEnabled && !hasUserXSession) {
        MainThreadRunner.runOnMainThread(::startSession)
      }
      return
    }

    // Going from enabled to disabled stops the SDK session; going from disabled to enabled posts a
    // start.
    if (oldIsEnabled) {
      if (hasUserXSession) {
        hasUserXSession = false
        pro.userx.UserX.stopSession()
      }
    } else {
      MainThreadRunner.runOnMainThread(::startSession)
    }
  }

  @Synchronized
  private fun updateUserAttributes() {
    // Attributes are pushed only during a session, and startSession applies them when one begins.
    if (!hasUserXSession) return
    val resolver = module?.macrosEngine ?: return
    applyUserId(resolver)
    applyUserAttributes(resolver)
  }

  override fun addSensitiveView(view: View) {
    // Reads the volatile flag without the lock, so a view may miss masking if a session starts at
    // the same moment.
    if (hasUserXSession) {
      pro.userx.UserX.addSensitiveView(view)
    }
  }

  override fun removeSensitiveView(view: View) {
    pro.userx.UserX.removeSensitiveView(view)
  }

  @AnyThread
  @Synchronized
  override fun forceStart() {
    isForceEnabled = true
    // Without the component only the flag is stored, and onSessionStart later starts the session
    // because isForceEnabled is set.
    module ?: return
    if (!isEnabled || !hasUserXSession) {
      isEnabled = true
      MainThreadRunner.runOnMainThread(::startSession)
    }
  }

  @Synchronized
  override fun onResume(owner: LifecycleOwner) {
    val recipesProvider = module?.recipesProvider
    // A pending recipes session drops the session flag and cancels force mode instead of starting.
    // Otherwise resume restarts an enabled facade or re-sends the current screen name.
    if (module != null && recipesProvider?.isSessionPending() == true) {
      hasUserXSession = false
      isForceEnabled = false
    } else if (isEnabled && !hasUserXSession) {
      startSession()
    } else if (hasUserXSession) {
      currentScreenName?.let(pro.userx.UserX::addScreenName)
    }
  }

  @Synchronized
  override fun onSessionStart(appContext: Context, module: AppComponent3, skip: Boolean) {
    // With skip true the component stays unset and no subscriptions are made.
    if (skip) return
    this.module = module
    module.apply {
      val appConfigs = appConfigs
      if (isForceEnabled) {
        isEnabled = true
        MainThreadRunner.runOnMainThread(::startSession)
      }

      // Every diagnostics emission re-fetches the features and reapplies the UserX config.
      val configsSubscription = appConfigs.observeDiagnostics()
        .flatMapSingle { appConfigs.getFeatures() }
        .subscribe { response -> updateConfig(response.userXConfig) }
      disposables.add(configsSubscription)

      val authObservationSubscription = stringProvider.observeAuthChanges()
        .subscribe { isAuthorized -> if (isAuthorized) updateUserAttributes() }
      disposables.add(authObservationSubscription)
    }
  }

  @Synchronized
  override fun onStop(owner: LifecycleOwner) {
    // Only the flag is cleared and SDK stopSession is not called, so the next onResume runs
    // startSession again.
    hasUserXSession = false
  }

  @Synchronized
  override fun shouldHideTab(routerTabStackSlug: String) =
    (if (isEnabled) currentConfig else null)?.tabsToHide?.contains(routerTabStackSlug) ?: false

  @Synchronized
  override fun shouldHideWebApp(configName: String) =
    (if (isEnabled) currentConfig else null)?.webAppsToHide?.contains(configName) ?: false

  @Synchronized
  override fun updateScreenName(screenName: String) {
    if (currentScreenName != screenName) {
      currentScreenName = screenName
      if (hasUserXSession) {
        pro.userx.UserX.addScreenName(screenName)
      }
    }
  }

  override val sessionUrl: String?
    get() = when {
      hasUserXSession -> pro.userx.UserX.getSessionUrl()
      else -> null
    }

  override fun onContextAvailable(parentUi: RootUi) {
    // This registration is what delivers onResume and onStop to this object.
    parentUi.activity.lifecycle.addObserver(this)
  }

  override fun onContextUnavailable() {
  }
}
