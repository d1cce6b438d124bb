package app.events

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

// A quick feedback form is offered only for events whose arguments match its config.
class EventArgsMatcherTest {
    @Test
    fun matchesTopLevelScalarsOnly() {
        val json = """{"screen":"cart","count":3,"paid":true,"items":["a"],"extra":{"k":"v"}}"""
        assertTrue(EventArgsMatcher.matches(json, mapOf("screen" to "cart", "count" to "3", "paid" to "true")))
        assertFalse(EventArgsMatcher.matches(json, mapOf("screen" to "map")))
        assertFalse(EventArgsMatcher.matches(json, mapOf("items" to "a")))
        assertFalse(EventArgsMatcher.matches(json, mapOf("missing" to "x")))
        assertTrue(EventArgsMatcher.matches("not json", emptyMap()))
    }
}
