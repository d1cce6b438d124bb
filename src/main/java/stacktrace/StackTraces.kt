package stacktrace

import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.util.Locale
import kotlin.math.min

/**
 * Formats throwables and their cause chains as text with every printed line capped at 250
 * characters.
 */
object StackTraces {

    @JvmStatic
    @Throws(IOException::class)
    fun formatThrowable(throwable: Throwable): String =
        formatThrowableDepth(throwable, 1)

    /**
     * Prints up to [depth] throwables of the chain, each limited to 4 frames.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun formatThrowableDepth(throwable: Throwable, depth: Int): String =
        formatCauseChain(throwable, depth, 4)

    @JvmStatic
    fun formatStackTrace(throwable: Throwable): String =
        StringWriter().let { throwable.printStackTrace(TruncatingPrintWriter(it)); it.toString() }

    // Prints up to [depth] throwables of the chain with at most [causeDepth] frames each,
    // counts the skipped intermediate causes and prints the last remaining cause in full.
    @JvmStatic
    @Throws(IOException::class)
    fun formatCauseChain(throwable: Throwable, depth: Int, causeDepth: Int): String {
        // A depth of -1 prints the whole trace, only with line truncation.
        if (-1 == depth) {
            return formatStackTrace(throwable)
        }

        val sw = StringWriter()
        val tw = TruncatingPrintWriter(sw)

        // Ends as the number of causes below [throwable], so 0 when it has none.
        var originalCauseDepth = -1
        var cause: Throwable? = throwable
        while (cause != null) {
            originalCauseDepth++
            cause = cause.cause
        }

        // Capped so the frame-limited loop never runs past the chain; with no causes it does not
        // run at all.
        val targetCauseDepth = if (originalCauseDepth < depth) originalCauseDepth else depth

        var depthLeft = targetCauseDepth
        cause = throwable
        // Example: a chain of 6 and depth 1 prints the first throwable with causeDepth frames,
        // omits 4 intermediate causes and prints the 6th in full.
        while (cause != null && depthLeft > 0) {
            tw.println(cause.toString())
            val st = cause.stackTrace
            // Frames per throwable are limited to causeDepth.
            val depth = min(st.size, causeDepth)
            for (i in 0 until depth) {
                tw.println("\tat ${st[i]}")
            }
            cause = cause.cause
            --depthLeft
            tw.print("Caused by: ")
        }

        var skipped = 0
        // Stops on the last cause, which is printed in full below.
        while (cause?.cause != null) {
            ++skipped
            cause = cause?.cause
        }
        if (skipped != 0) {
            val count = String.format(Locale.US, "... %d intermediate causes were omitted.", skipped)
            tw.println(count)
        }
        if (cause != null) {
            // The loop ends with a "Caused by: " pending for the next line. After an omitted-causes
            // line the last cause needs its own; with no causes the throwable itself is printed
            // without one.
            if (skipped != 0) {
                tw.print("Caused by: ")
            }
            cause.printStackTrace(tw)
        }

        val stackTrace = sw.toString()
        tw.close()

        return stackTrace
    }

    /**
     * Cuts lines longer than 250 characters to 250 plus "...(cut)".
     */
    private class TruncatingPrintWriter(out: Writer) : PrintWriter(out) {

        override fun println(x: CharArray) {
            if (x.size <= 250) {
                super.println(x)
            } else {
                // Routed through the String overload so long char arrays get the same cut.
                println(String(x))
            }
        }

        override fun println(x: String?) {
            if (x != null && x.length > 250) {
                super.println(x.take(250) + "...(cut)")
            } else {
                super.println(x)
            }
        }

        /**
         * Objects, including null as "null", are also routed through the String overload and cut
         * the same way.
         */
        override fun println(obj: Any?): Unit =
            println(obj.toString())

    }

}
