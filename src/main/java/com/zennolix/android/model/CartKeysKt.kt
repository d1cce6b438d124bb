/*
 * Converts dashed hex id strings to and from byte strings, and adds RxJava helpers: a blocking
 * wait on a Maybe, turning a Retrofit Response into a Maybe, optional tracing through L while
 * L.echo is set, and retry with randomized backoff. The backoff path runs from retryWithBackoff
 * into backoffErrorPublisher, which creates one step counter each time the retryWhen handler runs
 * and shares it across every error that handler sees. For each error, nextBackoff picks a delay
 * until the step array is used up, and then passes that error on.
 */
package com.zennolix.android.model

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import org.reactivestreams.Publisher
import com.zennolix.android.model.entity.Entity2
import io.reactivex.internal.observers.BlockingMultiObserver
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import logging.L
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * An input that cannot be parsed falls back to Entity2.EMPTY_ID, so a bad string and the empty id
 * cannot be told apart afterwards.
 */
fun String.toUuid(): ByteString {
    return parseUuidOrNull() ?: Entity2.EMPTY_ID
}

/**
 * Strips every dash and decodes the rest as hex, with no length check, so "0a-0b" gives two bytes;
 * odd length or a non-hex character makes decodeHex throw, which is logged and becomes null.
 */
fun String.parseUuidOrNull(): ByteString? {
    return try {
        replace("-", "").decodeHex()
    } catch (t: Throwable) {
        L.dp(t)
        null
    }
}

fun Iterable<String>.toUuids(): Set<ByteString> {
    // Equal ids, and all unparseable strings, which all become EMPTY_ID, collapse into one entry.
    return map { it.toUuid() }.toSet()
}

/**
 * Checks only the group lengths 8-4-4-4-12, not that the characters are hex digits; a sixth group
 * after the fifth is not looked at.
 */
fun String.isUuidFormat(): Boolean {
    return split("-").let { list ->
        list.getOrNull(0)?.length == 8 && list.getOrNull(1)?.length == 4 && list.getOrNull(2)?.length == 4 &&
        list.getOrNull(3)?.length == 4 && list.getOrNull(4)?.length == 12
    }
}

fun ByteString.uuidToString(): String {
    // Any byte string that is not exactly 16 bytes (32 hex chars) prints as all zeros, so the
    // result is always 36 characters in 8-4-4-4-12 form.
    val hex = hex().let { if (it.length != 32) "0".repeat(32) else it }
    return hex.take(8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-" + hex.substring(16, 20) +
            "-" + hex.takeLast(12)
}

/** The bytes as URL-safe Base64 without padding, the form ids take in content API paths. */
fun ByteString.toRawUrlBase64(): String = base64Url().trimEnd('=')

/**
 * Blocks the calling thread until the Maybe terminates; returns its value, or null when it
 * completes empty, and blockingGet rethrows an error signal.
 */
@Throws(TimeoutException::class)
fun <T: Any> Maybe<T>.awaitValue(timeout: Long, unit: TimeUnit): T? {
    val cell = BlockingMultiObserver<T>()
    subscribe(cell)
    // A false result means no terminal signal came within the timeout.
    if (!cell.blockingAwait(timeout, unit)) throw TimeoutException()
    cell.countDown()
    return cell.blockingGet()
}

fun <T: Any> Single<Response<T>>.unwrapResponse(): Maybe<T> {
    return this.flatMapMaybe { it.responseToMaybe() }
}

private fun <T: Any> Response<T>.responseToMaybe(): MaybeSource<T> {
    return if (this.isSuccessful) {
        val body = body()
        // A 2xx response with a null body goes to Maybe.empty() instead of raising an error.
        if (body == null) Maybe.empty() else Maybe.just(body)
    } else {
        // Any non-2xx status becomes an HttpException error that carries the whole response.
        Maybe.error(HttpException(this))
    }
}

/**
 * When L.echo is off the source is returned as is, with no extra operators; otherwise subscribing
 * starts a measurement and success or error stops it, while dispose only logs, so a disposed
 * subscription never reaches measureStop.
 */
fun <T: Any> Single<T>.traceSingle(tag: String): Single<T> {
    if (!L.echo) return this
    return this.doOnDispose { L.e { "<-$tag disposed" } }
            .doOnSubscribe { L.measureStart { tag } }
            .doOnTerminate { L.measureStop { tag } }
}

/**
 * Same tracing as traceSingle; here doOnTerminate fires on onComplete or onError.
 */
fun <T: Any> Observable<T>.traceObservable(tag: String): Observable<T> {
    if (!L.echo) return this
    return this.doOnDispose { L.e { "<-$tag disposed" } }
            .doOnSubscribe { L.measureStart { tag } }
            .doOnTerminate { L.measureStop { tag } }
}

fun Completable.traceCompletable(tag: String): Completable {
    if (!L.echo) return this
    return this.doOnDispose { L.e { "<-$tag disposed" } }
            .doOnSubscribe { L.measureStart { tag } }
            .doOnTerminate { L.measureStop { tag } }
}

fun <T: Any> Maybe<T>.traceMaybe(tag: String): Maybe<T> {
    if (!L.echo) return this
    return this.doOnDispose { L.e { "<-$tag disposed" } }
            .doOnSubscribe { L.measureStart { tag } }
            .doOnTerminate { L.measureStop { tag } }
}

/**
 * A null argument uses the steps 1, 3, 7, 15, 31, which allows at most five retries before the
 * last error reaches the subscriber.
 */
fun <T: Any> Single<T>.retryWithBackoff(tryDelayMaxSec: IntArray?): Single<T> {
     return this.retryWhen { errors -> backoffErrorPublisher(tryDelayMaxSec, errors) }
}

private fun backoffErrorPublisher(tryDelayMaxSec: IntArray?, errors: Flowable<Throwable>): Flowable<Any> {
    // An IntRef lets the flatMap lambda change the count; it lives as long as one run of the
    // retryWhen handler.
    val counter = Ref.IntRef()
    val tryDelay = tryDelayMaxSec ?: intArrayOf(1, 3, 7, 15, 31)
    // Each error maps to a publisher: an emitted item resubscribes the upstream Single, and an
    // error ends the retries.
    return errors.flatMap { t -> nextBackoff(counter, tryDelay, t) }
}

private fun nextBackoff(counter: Ref.IntRef, backoff: IntArray, it: Throwable): Publisher<out Any> {
    // Example: the third error uses backoff[2] = 7, so Random.nextInt(8) waits 0 to 7 seconds; a
    // negative step is clamped to 0 and retries at once.
    return if (counter.element < backoff.size) {
        // random delay between 0 and the current step's maximum, in seconds
        val retryInSec = Random.nextInt(backoff[counter.element].coerceAtLeast(0) + 1).toLong()
        // An IgnoreBackoffException still uses up a step, but it emits Unit right away instead of
        // waiting.
        counter.element++
        if (it is IgnoreBackoffException) Flowable.just(Unit) else Flowable.timer(retryInSec, TimeUnit.SECONDS)
    } else {
        // After every step is used, this error ends the sequence and goes to the subscriber.
        Flowable.error(it)
    }
}
