/*
 * Helpers that turn throwables, intents and strings into text for logs, plus small string fixes.
 * No function keeps any state.
 */
package app.util

import android.content.Intent
import android.util.Log
import io.reactivex.exceptions.CompositeException
import java.net.URLEncoder

fun Throwable?.describeThrowable(): String {
    return when (val t = this) {
        is CompositeException -> "${t.javaClass.name}: [${t.exceptions.joinToString(separator = "; ") { it.describeThrowable() }}]"
        // A null receiver yields null here, and the trailing elvis turns that into an empty
        // string.
        null -> null
        else -> t.message?.let { "${t.javaClass.name}: $it" } ?: t.javaClass.name
    } ?: ""
}

/**
 * Logs at debug level through [CrashLogger.d]; the message is built only while logging is on.
 */
inline fun logd(message: () -> String) = CrashLogger.d(message)

fun Throwable.causeChain(): String = buildString {
    var cur: Throwable? = this@causeChain
    while (cur != null) {
        // The builder is empty only before the first throwable, so "Caused by:" comes before every
        // later link but not the first.
        if (isNotEmpty()) {
            append("\nCaused by: ")
        }
        append(cur.javaClass.name)
        append(": ")
        append(cur.message)
        cur = cur.cause
    }
}

/**
 * Encodes each '+'-separated part on its own; spaces become %20.
 */
fun String.urlEncode(): String = when {
    // Each part between pluses is encoded alone, so "a b+c" becomes "a%20b+c"; empty parts stay
    // empty.
    contains('+') -> split('+').joinToString("+") { it.urlEncode() }
    isNotEmpty() -> URLEncoder.encode(this, "UTF-8").replace("+", "%20")
    else -> this
}

fun Intent.describeIntent(): String {
    val extraDesc = extras?.let { bundle ->
        bundle.keySet().joinToString(" ", "[", "]") {
            "{$it}=${bundle.get(it)}"
        }
    }
    return "action = $action type = $type data = $dataString" +
            " extras = $extraDesc"
}

fun String.trimLeadingZeros(): String {
    // The local function returns the index of the first non-zero character, or length when there
    // is none, so "00120" gives "120" and "000" gives "".
    return subSequence(((fun(): Int {
        for (i in 0 until length) {
            if (this[i] != '0') {
                return i;
            }
        }
        return length
    })()), length).toString()
}

fun Int.padTwoDigits() = toString().padStart(2, '0')

fun stackTraceString(throwable: Throwable): String = Log.getStackTraceString(throwable)
