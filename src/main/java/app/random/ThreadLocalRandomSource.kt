/*
 * Kotlin Random backed by the calling thread's ThreadLocalRandom, so each thread uses its own
 * generator instead of sharing one.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
class ThreadLocalRandomSource : kotlin.random.AbstractPlatformRandom() {
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val impl: Random get() {
        return ThreadLocalRandom.current()
    }
}
