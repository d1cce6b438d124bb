/*
 * General helpers for the rest of the program. They create named daemon thread factories, parse
 * enums by name without regard to case, and compare sets in order. They also clear a preferences
 * file and hand out a shared pair comparator.
 */
package app.util

import android.content.Context
import java.util.Comparator
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import app.build.AppEnvironment

fun createThreadFactory(namePrefix: String, threadPriority: Int): ThreadFactory {
    val defaultThreadFactory = Executors.defaultThreadFactory()
    // This counter is shared by every thread from one factory, so the prefix "io" yields the names
    // io-1, io-2 and so on.
    val threadCount = AtomicInteger()
    return ThreadFactory {
        newNamedThread(defaultThreadFactory, namePrefix, threadCount, threadPriority, it)
    }
}

private fun newNamedThread(
    defaulFactory: ThreadFactory,
    namePrefix: String,
    threadCount: AtomicInteger,
    threadPriority: Int,
    runnable: Runnable
): Thread {
    return defaulFactory.newThread(runnable).also {
        it.isDaemon = true
        it.name = "$namePrefix-${threadCount.incrementAndGet()}"
        // The priority is clamped to the thread limits, so 15 becomes 10 and 0 becomes 1.
        it.priority = threadPriority.coerceIn(Thread.MIN_PRIORITY, Thread.MAX_PRIORITY)
    }
}

fun <T : Enum<*>> parseEnum(value: String?, values: Array<T>): T? {
    // Null, empty or whitespace-only input returns null without scanning, and a name with no match
    // also yields null.
    return if (value.isNullOrBlank()) {
        null
    } else {
        // Matching ignores case, so "cash" finds a constant named CASH.
        values.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}

@JvmName("parseEnumReceiver")
fun <T : Enum<*>> String?.parseEnum(values: Array<T>): T? = parseEnum(this, values)

inline fun <reified T : Enum<T>> String?.parseEnum(): T? = parseEnum(this, enumValues<T>())

infix fun <T> Set<T>.haveSameElements(other: Set<T>): Boolean {
    if (size != other.size) {
        return false
    }
    val thisIterator = iterator()
    val otherIterator = other.iterator()
    // The elements are compared pairwise in iteration order, so the result is true only when both
    // sets iterate the same elements in the same sequence.
    while (thisIterator.hasNext() && otherIterator.hasNext()) {
        if (thisIterator.next() != otherIterator.next()) {
            return false
        }
    }
    return true
}

fun Context.clearPreferences(name: String) {
    // Where deleting the file is unavailable, its entries are cleared instead, and apply writes
    // the change asynchronously.
    if (AppEnvironment.checks.isDeleteSharedPreferencesSupported) {
        deleteSharedPreferences(name)
    } else {
        getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            .clear()
            .apply()
    }
}

@Suppress("UNCHECKED_CAST")
fun <A : Comparable<A>, B : Comparable<B>> pairComparator(): Comparator<Pair<A, B?>> {
    // This returns the one shared PairComparator object with an unchecked cast to the requested
    // types.
    return PairComparator as Comparator<Pair<A, B?>>
}
