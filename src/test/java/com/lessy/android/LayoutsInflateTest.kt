package com.lessy.android

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser
import java.io.File

// Every layout whose view classes are in the build inflates under the app's theme.
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ZennolixCompactTheme)

    private fun loads(tag: String): Boolean =
        (if ('.' in tag) listOf(tag) else listOf("android.widget.$tag", "android.view.$tag", "android.webkit.$tag"))
            .any { runCatching { Class.forName(it) }.isSuccess }

    /** Whether the layout and the layouts it includes name only view classes that load; and whether its root is merge. */
    private fun scan(id: Int, seen: MutableSet<Int> = mutableSetOf()): Pair<Boolean, Boolean> {
        seen += id
        val parser = context.resources.getLayout(id)
        var ok = true
        var merge: Boolean? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val tag = parser.name
            if (merge == null) merge = tag == "merge"
            when (tag) {
                "merge", "include", "requestFocus", "tag" -> Unit
                else -> ok = ok && loads(tag)
            }
            if (tag == "include") {
                val included = parser.getAttributeResourceValue(null, "layout", 0)
                if (included != 0 && included !in seen) ok = ok && scan(included, seen).first
            }
        }
        parser.close()
        return ok to (merge == true)
    }

    @Test
    fun inflatesEveryLayoutWhoseViewsAreBuilt() {
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var inflated = 0
        // the app's own layouts (R.layout also holds the libraries' layouts)
        val own = File(System.getProperty("user.dir"), "../src/main/res/layout").list()!!.map { it.substringBefore('.') }.toSet()
        for (field in R.layout::class.java.fields.filter { it.name in own }) {
            val id = field.getInt(null)
            val (built, merge) = scan(id)
            if (!built) continue
            try {
                if (merge) inflater.inflate(id, FrameLayout(context), true) else inflater.inflate(id, FrameLayout(context), false)
                inflated++
            } catch (e: Exception) {
                failures += "${field.name}: ${generateSequence<Throwable>(e) { it.cause }.last()}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue("no layout inflated", inflated > 0)
    }
}
