/*
 * Shows a timed feedback toast driven by configured pairs of start and end events. A start event
 * hands a matching rule to eventTracker, and a matching end event stops tracking it. When the
 * shared timer emits, the rule tracked at that moment is completed and the toast is shown. Config
 * is re-fetched from module.appConfigs after a non-forced session start and sets the rules and
 * toast options. Toast button callbacks log through QuickFeedbackMetrics and open the feedback URI
 * built from that config.
 */
package app.events

import android.content.Context
import android.net.Uri
import android.util.Log
import app.analytics.AnalyticsTracker
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.FeedbackEvent
import com.zennolix.android.dto.QuickFeedbackConfig
import com.zennolix.android.dto.QuickFeedbackConfig.LayoutType
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.macros.DynamicPlaceholderResolver
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.lessy.android.R
import app.di.AppComponent3
import app.navigation.Navigator
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.session.SessionStartObserver
import app.toast.ToastConfig
import app.toast.ToastPresenter
import app.userx.UserXFacade
import app.util.CrashLogger
import rd.ThrowableFormatter
import java.util.regex.Pattern

class QuickFeedbackController : SessionStartObserver, UiContextObserver {
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val timer = QuickFeedbackTimer()
    private val eventTracker = EventMatchTracker(timer)
    /**
     * All writes and all lookups lock this controller, and each write swaps in a new list instead
     * of editing the old one.
     */
    private var rules: List<EventMatchRule> = emptyList()
    @Volatile private var enabled = false
    @Volatile private var feedbackUrl: String? = null
    /**
     * -1 means no display duration was configured, so showQuickFeedback passes -1L to the toast.
     */
    @Volatile private var delaySeconds = -1
    @Volatile private var feedbackType = LayoutType.feedback
    @Volatile private var extraArgs: Map<String, String> = emptyMap()
    /**
     * -1 leaves session counts alone after a toast. 0 or more forces the offers provider to start,
     * and a positive value is also stored as the sessions-to-track count.
     */
    @Volatile private var pendingShowCount = -1
    /**
     * Set only by a non-forced onSessionStart, and every helper that reads it returns null or
     * exits early until then.
     */
    private var module: AppComponent3? = null

    /**
     * Subscribed for the controller's whole lifetime, so each timer emission reaches onTimerFired
     * on the Android main thread.
     */
    init {
        timer.events().subscribe {
            onTimerFired()
        }.let(disposables::add)
    }

    /**
     * Guarded by enabled, so nothing is matched until a config with at least one event has been
     * applied.
     */
    fun onEvent(eventName: String, jsonValue: String) {
        if (!enabled) return
        dispatchStringEvent(eventName, jsonValue)
    }

    fun onEventWithArgs(eventName: String, args: Map<String, Any?>) {
        if (!enabled) return
        dispatchEvent(eventName, args)
    }

    override fun onSessionStart(appContext: Context, module: AppComponent3, force: Boolean) {
        eventTracker.reset()
        // Example: a stored count of 2 starts the offers provider and writes 1. The next session
        // does the same once more, and later sessions skip this step.
        val sessionCount = module.prefs.userxSessionsTrackCount
        if (sessionCount > 0) {
            module.offersProvider.forceStart()
            module.prefs.userxSessionsTrackCount = sessionCount - 1
        }
        // A forced start only resets tracking and consumes one stored session. It neither replaces
        // module nor adds subscriptions.
        if (force) return
        this.module = module
        // Each diagnostics emission fetches features again and reapplies their quick-feedback
        // config, so the rules can change mid-session.
        module.appConfigs.run {
            observeDiagnostics()
                .flatMapSingle { getFeatures() }
                .subscribe { applyConfig(it.quickFeedbackConfig) }
        }.let(disposables::add)
        module.pricesProvider.topEntries.subscribe {
            eventTracker.onEventMatched()
        }.let(disposables::add)
    }

    override fun onContextAvailable(parentUi: RootUi) {
    }

    override fun onContextUnavailable() {
        eventTracker.reset()
    }

    fun pauseTimer() = timer.pause()
    fun resumeTimer() = timer.resume()

    private fun applyConfig(values: QuickFeedbackConfig?) {
        // True only for a non-null, non-empty events list. A null config disables matching and
        // clears the rules, URL and args.
        enabled = !values?.events.isNullOrEmpty()
        synchronized(this) {
            // mapNotNull drops any event whose start or end regex fails to compile.
            rules = values?.let { config -> config.events.mapNotNull { it.toRule(config) } } ?: emptyList()
        }
        delaySeconds = values?.durationSeconds ?: -1
        feedbackUrl = values?.formName
        feedbackType = values?.layoutType ?: LayoutType.feedback
        extraArgs = parseUriArgs(values?.args)
        pendingShowCount = values?.userxSessions ?: -1
    }

    @Synchronized
    private fun findMatchingRule(eventName: String, jsonArgs: String): EventMatchRule? {
        // When several rules match, the first one in config order wins.
        for (rule in rules) {
            if (rule.matchesStartJson(eventName, jsonArgs)) {
                return rule
            }
        }
        return null
    }

    @Synchronized
    private fun findMatchingRuleByArgs(eventName: String, args: Map<String, Any?>): EventMatchRule? {
        for (rule in rules) {
            if (rule.matchesStartArgs(eventName, args)) {
                return rule
            }
        }
        return null
    }

    private fun parseUriArgs(feedbackUriArgs: String?): Map<String, String> {
        val args = LinkedHashMap<String, String>()
        // The placeholder base URL only lets OkHttp parse the query string. For example, "a=1&b"
        // gives {a=1, b=""} and a null query gives an empty map. A repeated name keeps its last
        // value.
        val httpUrl = "https://dummy_url.com".toHttpUrl().newBuilder().query(feedbackUriArgs).build()
        for (i in 0 until httpUrl.querySize) {
            args[httpUrl.queryParameterName(i)] = httpUrl.queryParameterValue(i).orEmpty()
        }
        return args
    }

    private fun FeedbackEvent.toRule(config: QuickFeedbackConfig): EventMatchRule? {
        // Both patterns must compile, otherwise the whole event is skipped.
        val startPattern = compileRegexPattern(eventStart) ?: return null
        val endPattern = compileRegexPattern(eventEnd) ?: return null
        // A missing per-event timeout falls back to config.timeoutDefaultSeconds, and repeated
        // attribute names keep the last value.
        return EventMatchRule(
            startPattern = startPattern,
            startAttributes = eventStartAttributes.associate { it.attributeName to it.attributeValue },
            endPattern = endPattern,
            endAttributes = eventEndAttributes.associate { it.attributeName to it.attributeValue },
            isNavigationEvent = isNavigationEvent,
            timeoutSeconds = timeoutSeconds ?: config.timeoutDefaultSeconds,
            slug = slug,
            isSingleCheck = isSingleCheck,
        )
    }

    // Returns null for an invalid regex, logging the error when logging is enabled.
    private fun compileRegexPattern(regex: String): Pattern? {
        return try {
            Pattern.compile(regex)
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val stackTrace = ThrowableFormatter.format(e)
                Log.e("Cartwell", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
            }
            null
        }
    }

    /**
     * End is checked before start, so one event can finish the tracked rule and start another one.
     * The same rule can start again too, unless it was single-check and already removed.
     */
    private fun dispatchStringEvent(eventName: String, eventArgs: String) {
        val trackedRule = eventTracker.current
        if (trackedRule != null && trackedRule.matchesEndJson(eventName, eventArgs)) {
            eventTracker.stopTracking(trackedRule)
            completeRule(trackedRule)
        }
        val matchingRule = findMatchingRule(eventName, eventArgs) ?: return
        eventTracker.startTracking(matchingRule)
    }

    /**
     * Same flow as dispatchStringEvent, but it matches against an argument map instead of a JSON
     * string.
     */
    private fun dispatchEvent(eventName: String, eventArgs: Map<String, Any?>) {
        val trackedRule = eventTracker.current
        if (trackedRule != null && trackedRule.matchesEndArgs(eventName, eventArgs)) {
            eventTracker.stopTracking(trackedRule)
            completeRule(trackedRule)
        }
        val matchingRule = findMatchingRuleByArgs(eventName, eventArgs) ?: return
        eventTracker.startTracking(matchingRule)
    }

    /**
     * Non-single-check rules stay in the list and can trigger again. Single-check rules are
     * removed after their first completion, whether that comes from an end event or the timer.
     */
    private fun completeRule(rule: EventMatchRule) {
        if (!rule.isSingleCheck) return
        synchronized(this) {
            rules = rules - rule
        }
    }

    private fun onTimerFired() {
        // A timer emission with no tracked rule is ignored.
        val rule = eventTracker.current ?: return
        completeRule(rule)
        showQuickFeedback(rule.slug)
    }

    private fun showQuickFeedback(slug: String) {
        // Without a module, which means no non-forced session start has happened yet, nothing is
        // shown.
        val presenter = getPresenter() ?: return
        val macrosEngine = module?.macrosEngine ?: return
        val uri = buildFeedbackUri(presenter, macrosEngine, slug)
        // A positive delaySeconds gives a timed toast, while 0 or -1 passes -1L.
        val duration = if (delaySeconds > 0) DateUtils2.secondsToMillis(delaySeconds) else -1L
        // Only LayoutType.feedback gets a single feedback button, and every other layout gets Yes
        // and No buttons.
        val singleFeedbackButton = feedbackType == LayoutType.feedback
        val toastConfig = if (singleFeedbackButton) {
            ToastConfig(
                title = R.string.quickFeedbackText,
                durationMillis = duration,
                isClosableBySwipe = true,
                primaryButton = R.string.quickFeedbackAction,
                secondaryButton = null,
            )
        } else {
            ToastConfig(
                title = R.string.quickFeedbackText,
                durationMillis = duration,
                isClosableBySwipe = true,
                primaryButton = R.string.commonYes,
                secondaryButton = R.string.commonNo,
            )
        }
        // metrics stays null when the module has none, and ClickHandler then skips all logging.
        val metrics = module?.metrics?.let { QuickFeedbackMetrics(metrics = it, triggerSlug = slug) }
        val clickHandler = ClickHandler(metrics, singleFeedbackButton, uri)
        getFeedbackView()?.show(toastConfig, clickHandler)

        // Example: pendingShowCount 3 starts the offers provider now and stores 3. onSessionStart
        // then counts that down, starting the provider again in each of the next three sessions.
        if (pendingShowCount != -1) {
            getTimerHost()?.forceStart()
            if (pendingShowCount > 0) {
                getPrefs()?.userxSessionsTrackCount = pendingShowCount
            }
        }
    }

    private fun buildFeedbackUri(
        presenter: MainPresenter,
        placeholderResolver: PlaceholderResolver,
        slug: String,
    ): Uri {
        // The slug fills {{D_FAST_TRACK_SLUG}}. With map plus, an extraArgs key overrides a
        // presenter placeholder of the same name.
        return presenter.buildUriWithArgs(
            placeholderResolver = DynamicPlaceholderResolver.Builder(placeholderResolver)
                .withPlaceholder("{{D_FAST_TRACK_SLUG}}", slug)
                .build(),
            url = presenter.buildRedirectUrl(feedbackUrl),
            args = presenter.getPlaceholders() + extraArgs
        )
    }

    private fun getPrefs(): Prefs? {
        return module?.prefs
    }

    private fun getFeedbackView(): ToastPresenter? {
        return module?.activityProvider?.parentUi?.toolbar?.toastManager
    }

    private fun getFeedbackSink(): Navigator? {
        return module?.activityProvider?.parentUi?.topBar
    }

    private fun getTimerHost(): UserXFacade? {
        return module?.offersProvider
    }

    private fun getPresenter(): MainPresenter? {
        return module?.rateAppManager
    }

    /**
     * Created once per toast and holds that toast's metrics, layout choice and URI.
     */
    private inner class ClickHandler(
        private val metrics: QuickFeedbackMetrics?,
        private val singleFeedbackButton: Boolean,
        private val feedbackUri: Uri,
    ) : ToastListener {
        /**
         * Logs feedback or yes depending on the layout, then opens the URI. If no navigator is
         * available, the open is skipped but the log still happens.
         */
        override fun onPrimaryButtonClick() {
            if (singleFeedbackButton) {
                metrics?.logFeedback()
            } else {
                metrics?.logYes()
            }
            getFeedbackSink()?.openUri(feedbackUri)
        }

        override fun onSecondaryButtonClick() {
            metrics?.logNo()
        }

        override fun onTimeout() {
            metrics?.logTimeout()
        }

        override fun onHiddenByClick() {
            metrics?.logClick()
        }

        override fun onShown() {
            metrics?.logDismiss()
        }

        override fun onDismiss() {
            metrics?.logSwipe()
        }
    }
}
