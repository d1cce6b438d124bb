/*
 * Reports quick-feedback toast outcomes to AnalyticsTracker under the name quickFeedback, tagging
 * each call with the slug of the rule that triggered the toast. Closes, button clicks and
 * appearance go to three separate tracker methods.
 */
package app.events

import app.analytics.AnalyticsTracker

class QuickFeedbackMetrics(
    private val metrics: AnalyticsTracker,
    private val triggerSlug: String,
) {

    fun logClick() = metrics.trackToastClose(name = "quickFeedback", action = "click", trigger = triggerSlug)

    fun logSwipe() = metrics.trackToastClose(name = "quickFeedback", action = "swipe", trigger = triggerSlug)

    fun logTimeout() = metrics.trackToastClose(name = "quickFeedback", action = "timeout", trigger = triggerSlug)

    fun logNo() = metrics.trackToastButtonClick(name = "quickFeedback", action = "no", trigger = triggerSlug)

    fun logFeedback() = metrics.trackToastButtonClick(name = "quickFeedback", action = "feedback", trigger = triggerSlug)

    fun logDismiss() = metrics.trackToastAppear(name = "quickFeedback", trigger = triggerSlug)

    fun logYes() = metrics.trackToastButtonClick(name = "quickFeedback", action = "yes", trigger = triggerSlug)
}
