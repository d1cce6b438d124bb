package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : vl.a_2() {
    override fun g(from: Int, until: Int): Int {
        // until is exclusive, and from must be less than until or ThreadLocalRandom throws.
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun h(): Random {
        return ThreadLocalRandom.current()
    }
}
