package app.analytics

import app.data.AnalyticsRegistry
import com.squareup.moshi.Moshi
import com.zennolix.android.dto.Analytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The config's "adjust" rules (AnalyticsRegistry hands them to EventRouter) pick the app's events, with the
// tracker's shared attributes, and the web apps' JSON events that send an Adjust token.
@RunWith(RobolectricTestRunner::class)
class AdjustEventRulesTest {
    private val tokens = mutableListOf<String>()
    private val router = EventRouter(object : AdjustTracker {
        override fun onActivityPause() {}
        override fun onActivityResume() {}
        override fun trackEvent(token: String) { tokens += token }
    })
    private val tracker = AnalyticsTracker(listOf(router), EpochClock(0) { 0 })
    private val registry = AnalyticsRegistry(emptyList(), router)
    private val adapter = Moshi.Builder().build().adapter(Analytics::class.java)

    private fun configure(name: String, events: String) =
        registry.updateAnalytics(adapter.fromJson("""{"analytics":[{"name":"$name","level":1,"events":[$events]}]}""")!!)

    private fun sent(block: () -> Unit): List<String> {
        tokens.clear()
        block()
        return tokens.toList()
    }

    @Test
    fun eventsSendTheTokensOfEveryRuleTheirAttributesMatch() {
        configure("adjust", """{"name":"Scan","adjustToken":"scan"},
            {"name":"Scan","adjustToken":"accepted","requiredAttributes":{"StatusCode":202,"Online":true}},
            {"name":"SessionStart","adjustToken":"cold","requiredAttributes":{"LaunchType":"cold"}},
            {"name":"Story","adjustToken":"views","requiredAttributes":{"StoryView":[1,"a"]}},
            {"name":"WebPay","adjustToken":"paid","requiredAttributes":{"sum":1500,"items":[2]}}""")

        assertEquals(listOf("scan", "accepted"),
            sent { tracker.EventBuilder("Scan").putStatusCode(202).putParam("Online", true).send() })
        assertEquals(listOf("scan"), sent { tracker.EventBuilder("Scan").putStatusCode(400).putParam("Online", true).send() })
        assertEquals(listOf("scan"), sent { tracker.EventBuilder("Scan").putStatusCode(202).send() })
        assertEquals(listOf<String>(), sent { tracker.EventBuilder("Unknown").send() })
        // the launch's shared attributes go with every event
        assertEquals(listOf<String>(), sent { tracker.EventBuilder("SessionStart").send() })
        tracker.setLaunchInfo("icon", "cold")
        assertEquals(listOf("cold"), sent { tracker.EventBuilder("SessionStart").send() })
        assertEquals(listOf("views"), sent { tracker.EventBuilder("Story").putList("StoryView", listOf(1, null, "a")).send() })
        assertEquals(listOf<String>(), sent { tracker.EventBuilder("Story").putList("StoryView", listOf("a", 1)).send() })
        // a web app's event: only the rules' attributes are read from its JSON
        assertEquals(listOf("paid"), sent { tracker.sendWebappEvent("WebPay", """{"shop":{"id":1},"sum":1500.0,"items":[2]}""") })
        assertEquals(listOf<String>(), sent { tracker.sendWebappEvent("WebPay", """{"sum":"1500","items":[2]}""") })

        // another analytic keeps the rules; a new adjust config replaces them
        configure("metrica", """{"name":"Scan","adjustToken":"other"}""")
        assertEquals(listOf("scan"), sent { tracker.EventBuilder("Scan").send() })
        configure("adjust", """{"name":"Logout","adjustToken":"logout"}""")
        assertEquals(listOf<String>(), sent { tracker.EventBuilder("Scan").send() })
        assertEquals(listOf("logout"), sent { tracker.EventBuilder("Logout").send() })
    }
}
