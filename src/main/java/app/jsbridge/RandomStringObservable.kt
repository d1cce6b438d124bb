package app.jsbridge

import ak.u_2
import ak.w_2
import al.f_2
import zk.a_2
import java.security.SecureRandom
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

internal class RandomStringObservable(private val length: Int) : u_2<String>() {
    companion object {
        private fun createSeededRandom(): Random {
            return SecureRandom()
        }

        private fun generateAlphanumeric(o: RandomStringObservable, random: Random): String {
            return buildString(o.length) {
                val templates = "abcdefghijklmnopqrstuvwxyz0123456789"
                repeat(o.length) {
                    // Each character is drawn from 36 lowercase letters and digits; a length of 0
                    // gives an empty string.
                    append(templates[random.nextInt(templates.length)])
                }
            }
        }
    }

    private val started: AtomicBoolean = AtomicBoolean()
    private val subject: f_2<Random> = f_2.d0()

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun N(observer: w_2<in String>) {
        // The random source is set up once per instance, and every later subscriber reuses the
        // same subject.
        if (started.compareAndSet(false, true)) {
            u_2.w { createSeededRandom() }
                .O(a_2.a())
                .a(subject)
        }
        val s = subject.B { random -> generateAlphanumeric(this, random) }
        s.a(observer)
    }
}
