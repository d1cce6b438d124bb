/*
 * Turns throwables into text, either as a full stack trace or as a shortened report of the cause
 * chain. describe and format pass into formatCauses with four frames for each printed throwable,
 * and describe(throwable) shows one level. A showNestedCauses of -1 falls back to stackTraceOf,
 * and describeThrowable only forwards to an imported extension function.
 */
package rd

import app.util.describeThrowable
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

object ThrowableFormatter {

    @JvmStatic
    fun describe(throwable: Throwable): String {
        return describe(throwable, 1)
    }

    @JvmStatic
    fun describeThrowable(throwable: Throwable): String = throwable.describeThrowable()

    @JvmStatic
    fun format(throwable: Throwable): String = describe(throwable)

    @JvmStatic
    fun describe(throwable: Throwable, showNestedCauses: Int): String {
        return formatCauses(throwable, showNestedCauses, 4)
    }

    /**
     * Prints up to [showNestedCauses] throwables of the cause chain with at most [showStackTraceElements]
     * stack frames each, then the root cause in full. -1 prints the complete stack trace.
     */
    @JvmStatic
    fun formatCauses(throwable: Throwable, showNestedCauses: Int, showStackTraceElements: Int): String {
        if (-1 == showNestedCauses) {
            return stackTraceOf(throwable)
        }
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)

        // Counts the causes below the given throwable, so A caused by B caused by C yields 2 and a
        // throwable with no cause yields 0.
        var nestingLevels = -1
        var tempThrowable: Throwable? = throwable
        while (tempThrowable != null) {
            tempThrowable = tempThrowable.cause
            nestingLevels++
        }
        // The cap keeps the root cause out of this first loop, so after the loop threw still
        // points into the chain.
        nestingLevels = Math.min(showNestedCauses, nestingLevels)
        var threw: Throwable? = throwable
        // Each pass prints one throwable with its first frames and then prints a trailing "Caused
        // by: " prefix for whatever follows.
        while (threw != null && nestingLevels > 0) {
            printWriter.println(threw.toString())
            val stackTrace = threw.stackTrace
            val elementsCount = Math.min(stackTrace.size, showStackTraceElements)
            for (i in 0..elementsCount - 1) {
                printWriter.println("\tat " + stackTrace[i])
            }
            threw = threw.cause
            nestingLevels--
            printWriter.print("Caused by: ")
        }

        // Walks to the root cause and counts what it skips: for A→B→C→D with one level shown, A is
        // printed, B and C count as 2 omitted causes, and D is printed in full.
        var omittedCauses = 0
        while (null != threw && null != threw.cause) {
            omittedCauses++
            threw = threw.cause
        }
        if (omittedCauses != 0) {
            printWriter.println(String.format(Locale.US, "... %d intermediate causes were omitted.", omittedCauses))
        }
        if (null != threw) {
            // The walk above stops only at a throwable without a cause, so this check reports
            // through Assertions if the root still has one.
            Assertions.checkValue("Expected null cause", null, threw.cause)
            // the loop above already printed the prefix unless the omitted-causes line came in between
            if (omittedCauses != 0 && throwable !== threw) {
                printWriter.print("Caused by: ")
            }
            // The root cause gets its complete stack trace in the standard printStackTrace form.
            threw.printStackTrace(printWriter)
        }
        val result = writer.toString()
        printWriter.close()
        return result
    }

    /**
     * Captures the full printStackTrace output, including the whole cause chain, as a string.
     */
    @JvmStatic
    fun stackTraceOf(throwable: Throwable): String {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        throwable.printStackTrace(printWriter)
        return stringWriter.toString()
    }
}
