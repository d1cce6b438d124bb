package app.events

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

// A quick feedback form is offered when a tracked rule's timeout runs out; the countdown stops while paused
// and goes on with the time left, a navigation rule stops at its second match, and a shown form is offered once.
@RunWith(RobolectricTestRunner::class)
class QuickFeedbackTimerTest {
    private val timer = QuickFeedbackTimer()
    private val tracker = EventMatchTracker(timer)
    private var ticks = 0

    init {
        timer.events().subscribe { ticks++ }
    }

    private fun rule(navigation: Boolean) = EventMatchRule(Pattern.compile("order_.*"), mapOf("step" to "5"),
        Pattern.compile("order_done"), emptyMap(), navigation, 10, "order", true)

    private fun idle(seconds: Long) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    @Test
    fun startEventMatchesByNameAndArgsAsText() {
        val rule = rule(false)
        assertTrue(rule.matchesStartArgs("order_open", mapOf("step" to 5, "other" to null)))
        assertFalse(rule.matchesStartArgs("my_order_open", mapOf("step" to 5)))
        assertFalse(rule.matchesStartArgs("order_open", mapOf("step" to null)))
        assertTrue(rule.matchesEndArgs("order_done", emptyMap()))
    }

    @Test
    fun countdownPausesAndFiresOnce() {
        tracker.startTracking(rule(false))
        timer.pause()
        idle(30)
        assertEquals(0, ticks)
        timer.resume()
        idle(9)
        assertEquals(0, ticks)
        idle(2)
        assertEquals(1, ticks)
        // the app going to the background and back after the form was offered
        timer.pause()
        timer.resume()
        idle(30)
        assertEquals(1, ticks)
    }

    @Test
    fun navigationRuleStopsAtItsSecondMatch() {
        tracker.startTracking(rule(true))
        tracker.onEventMatched()
        tracker.onEventMatched()
        idle(30)
        assertEquals(null, tracker.current)
        assertEquals(0, ticks)
    }
}
