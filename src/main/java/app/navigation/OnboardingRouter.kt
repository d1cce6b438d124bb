/*
 * Decides whether to show onboarding when the main screen asks, and pushes the matching tutorial
 * stack onto the router. createNextAction checks allowFlow, prefs, a build flag, the skip flag and
 * the injected checker, then returns null or an action. That action shows the hello screen or
 * opens the experiment's onboarding link, whose "stories" JSON picks the story screen; any other
 * or broken link falls back to a default story. awaitingResult is set when an action is handed out
 * and cleared by finishOnboarding.
 */
package app.navigation

import android.net.Uri
import app.analytics.AnalyticsTracker
import app.build.AppFlags
import app.deeplink.DeepLinkRouter2.Companion.hostOf
import app.util.fromJsonString
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.StoriesDeeplink
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.Features2
import com.zennolix.android.ui.cities.CitiesController
import com.zennolix.android.ui.common.HexColors
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import com.zennolix.android.ui.stories.StoryController
import com.squareup.moshi.Moshi
import navigation.Router

class OnboardingRouter(
    private val router: Router,
    private val moshi: Moshi,
    private val mainPresenter: MainPresenter,
    private val metrics: AnalyticsTracker,
    private val experiments: Experiments,
    private val prefs: Prefs,
    private val storyControllerProvider: StoryScreenProvider,
    private val stateProvider: ExperimentsChecker,
    private val configsProvider: Lazy<Configs>,
    private val helloControllerProvider: HelloControllerProvider
) {

    interface HelloControllerProvider {

        fun createHelloScreen(features: Features2): ScreenController
    }

    interface ExperimentsChecker {

        fun isSkipped(experiments: Experiments): Boolean
    }

    /**
     * True between handing out an onboarding action and finishOnboarding; while true,
     * isReadyToShow returns false.
     */
    private var awaitingResult = false
    /**
     * Set only by skipOnboarding and never reset, so afterwards createNextAction returns null
     * unless allowFlow is false.
     */
    private var onboardingSkipped = false

    /**
     * Read from experiments on every access; also sent as the URL of each appear event.
     */
    private val onboardingLink: String?
        get() = Experiments.getOnboardingLink(experiments)

    /**
     * Tries in order: the provider's screen when canOpenStory accepts the deeplink, a tutorial
     * StoryController built from the deeplink, one with no story ids coloured from the current
     * story, or null, and then openStory pushes nothing.
     */
    private fun createStoriesScreen(deeplink: StoriesDeeplink?): ScreenController? {
        val fallbackStory = storyControllerProvider.currentStory
        return when {
            storyControllerProvider.canOpenStory(deeplink) -> {
                storyControllerProvider.createStoryScreen(deeplink)
            }
            deeplink != null -> {
                StoryController().apply {
                    storyIds = deeplink.storyUuids
                    gradientStart = deeplink.gradientStart
                    gradientEnd = deeplink.gradientEnd
                    spinnerColor = deeplink.spinnerColor
                    disabledControls = true
                    forTutorial = true
                    this.fallbackStory = fallbackStory
                }
            }
            fallbackStory != null -> {
                StoryController().apply {
                    storyIds = listOf()
                    gradientStart = HexColors.toHexString(fallbackStory.gradientStart)
                    gradientEnd = HexColors.toHexString(fallbackStory.gradientEnd)
                    disabledControls = true
                    forTutorial = true
                    this.fallbackStory = fallbackStory
                }
            }
            else -> null
        }
    }

    private fun showHelloScreen() {
        // Missing settings fall back to a default Features2, so a hello screen is requested even
        // without settings.
        val features = configsProvider.value.getSettings() ?: Features2()
        val hello = helloControllerProvider.createHelloScreen(features)
        val stack = ModalStackType.TutorialHello.createRouterStack(hello)
        router.push(stack, "Unknown")
    }

    private fun handleDeepLink(uri: Uri) {
        // A missing or empty json parameter leaves deeplink null; that case is tracked as
        // JsonParseError and opens the default story, but the "story" appear event is sent either
        // way.
        if (uri.hostOf() == "stories") { // open story tutorial
            val deeplink = uri.getQueryParameter("json")?.let { json ->
                if (json.isNotEmpty()) {
                    moshi.adapter(StoriesDeeplink::class.java).fromJsonString(json)
                } else {
                    null
                }
            }
            trackScreenAppear("story")
            if (deeplink != null) {
                openStory(deeplink)
            } else {
                metrics.trackDeepLinkError(DeepLinkError.JsonParseError(uri))
                openDefaultStory()
            }
        } else { // other deeplink -> open story
            // Hosts other than stories still open the default story after tracking
            // DestinationNotExist.
            metrics.trackDeepLinkError(DeepLinkError.DestinationNotExist(uri))
            openDefaultStory()
        }
    }

    private fun openStory(deeplink: StoriesDeeplink?) {
        val tutorialListener = createStoriesScreen(deeplink)
        if (tutorialListener != null) {
            val stack = ModalStackType.TutorialStory.createRouterStack(tutorialListener)
            router.push(stack, "Unknown")
        }
    }

    private fun isOnboardingShown(): Boolean {
        val stack = router.currentEntry?.stack
        // False when there is no current entry or its stack cannot pop; otherwise true only for
        // the hello, cities or story tutorial stack.
        return stack?.takeIf { it.canPop() }?.let {
            ModalStackType.TutorialHello.isRouterStackType(it)
                    || ModalStackType.TutorialCities.isRouterStackType(it)
                    || ModalStackType.TutorialStory.isRouterStackType(it)
        } ?: false
    }

    private fun openOnboardingLink() {
        if (onboardingLink != null) {
            val uri = Uri.parse(onboardingLink)
            handleDeepLink(uri)
        } else {
            // With no link the appear event carries no Type parameter.
            trackScreenAppear(null)
            openDefaultStory()
        }
    }

    private fun trackScreenAppear(screenName: String?) {
        metrics.EventBuilder("TutorialScreenAppear").run {
            putSlug("customPart")
            screenName?.let { putParam("Type", it) }
            putScreenName("TutorialScreen")
            putUrl(onboardingLink)
            send()
        }
    }

    fun finishOnboarding(markTutorialShown: Boolean) {
        if (markTutorialShown) {
            prefs.isTutorialShown = true
        }
        awaitingResult = false
        mainPresenter.refreshView()
    }

    fun showCitiesScreen() {
        val stack = ModalStackType.TutorialCities.createRouterStack(CitiesController())
        router.push(stack, "TutorialScreen")
    }

    /**
     * Branches are checked in order. Example: allowFlow true, tutorial not shown, not skipped,
     * checker true and no story stack showing gives an action that opens the onboarding link, with
     * awaitingResult set before it runs.
     */
    fun createNextAction(allowFlow: Boolean): (() -> Unit)? {
        return when {
            !allowFlow -> {
                awaitingResult = true
                return { showHelloScreen() }
            }
            // Lessy builds whose settings disable onboarding mark the tutorial shown, so later
            // calls take the next branch.
            AppFlags.IS_LESSY_BUILD && !prefs.isTutorialShown &&
                    (configsProvider.value.getSettings() ?: Features2()).disableLessyOnboarding -> {
                prefs.isTutorialShown = true
                awaitingResult = false
                null
            }
            prefs.isTutorialShown || onboardingSkipped -> {
                awaitingResult = false
                null
            }
            else -> {
                if (isRequiredByState()) {
                    // With a story stack already showing, null is returned and awaitingResult is
                    // left as it was.
                    if (!isStoryShown()) {
                        awaitingResult = true
                        return { openOnboardingLink() }
                    } else {
                        null
                    }
                } else {
                    // A checker returning false, as NoOpExperimentsChecker does, ends onboarding
                    // at once and marks the tutorial shown.
                    trackScreenAppear(null)
                    finishOnboarding(true)
                    null
                }
            }
        }
    }

    private fun openDefaultStory() {
        openStory(null)
    }

    private fun isRequiredByState() = stateProvider.isSkipped(experiments)

    private fun isStoryShown() = router.isStackType(ModalStackType.TutorialStory)

    fun skipOnboarding() {
        onboardingSkipped = true
    }

    /**
     * Asks the main screen to show its state again, so that the onboarding goes on from it (the
     * tutorial calls this when its locating step found no city).
     */
    fun refresh() {
        mainPresenter.refreshView()
    }

    /**
     * True only when no action is pending and a poppable tutorial stack is the current one.
     */
    fun isReadyToShow() = !awaitingResult && isOnboardingShown()

    fun isAwaitingResult() = awaitingResult
}
