/*
 * A Single that emits a random string of lowercase letters and digits, of the given length, to
 * each subscriber. The first subscription creates one SecureRandom on the computation scheduler
 * and caches it in a SingleSubject. Later subscribers wait on that subject and share the Random,
 * but each one gets its own freshly generated string.
 */
package app.jsbridge

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.subjects.SingleSubject
import io.reactivex.schedulers.Schedulers
import java.security.SecureRandom
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

internal class RandomStringObservable(private val length: Int) : Single<String>() {
    companion object {
        private fun createSeededRandom(): Random {
            return SecureRandom()
        }

        private fun generateAlphanumeric(o: RandomStringObservable, random: Random): String {
            return buildString(o.length) {
                // This alphabet holds 36 characters, so nextInt picks an index from 0 to 35.
                val templates = "abcdefghijklmnopqrstuvwxyz0123456789"
                repeat(o.length) {
                    append(templates[random.nextInt(templates.length)])
                }
            }
        }
    }

    private val started: AtomicBoolean = AtomicBoolean()
    private val subject: SingleSubject<Random> = SingleSubject.create()

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun subscribeActual(observer: SingleObserver<in String>) {
        // compareAndSet lets only one subscriber start creating the Random, even under concurrent
        // subscription.
        if (started.compareAndSet(false, true)) {
            Single.fromCallable { createSeededRandom() }
                .subscribeOn(Schedulers.computation())
                .subscribe(subject)
        }
        val randomStrings = subject.map { random -> generateAlphanumeric(this, random) }
        randomStrings.subscribe(observer)
    }
}
