/*
 * Loads search placeholder texts and a history text from the suggest API, storing them as one pair
 * that callers read through historyText and placeholderState. start does nothing except on its
 * first call since the last reset. It picks the animation type from the experiments, loads
 * placeholder texts unless the type is NONE, and stores the pair with an empty history text. When
 * the placeholders are not animated, it schedules a history load that swaps the text in and emits
 * on updates.
 */
package app.suggest

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.util.parseEnum
import com.zennolix.android.model.AnimatedPlaceholders
import com.zennolix.android.model.AnimationType
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.api.SuggestApi
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class SuggestRepository(private val scheduler: Scheduler,
                        private val suggestApi: SuggestApi,
                        private val experiments: Experiments) {

    private val started = AtomicBoolean()
    private val updatesSubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
    private val placeholders = AtomicReference<Pair<String, AnimatedPlaceholders>>()

    val updates: Observable<Unit>
        get() = updatesSubject

    @WorkerThread
    fun start() {
        // compareAndSet lets only one caller through until reset sets the flag back to false.
        if (!started.compareAndSet(false, true)) return

        // A missing or unparsable experiment value falls back to NONE, which skips the placeholder
        // request.
        val animationType = Experiments.getDynamicPlaceholder(experiments)
                ?.parseEnum(AnimationType.values())
                ?: AnimationType.NONE

        var placeholderState = AnimatedPlaceholders.empty
        if (animationType != AnimationType.NONE) {
            val texts = loadPlaceholders()
            placeholderState = AnimatedPlaceholders(texts, animationType)
        }

        val historyPlaceholders = "" to placeholderState
        placeholders.set(historyPlaceholders)
        if (!placeholderState.isAnimated) {
            scheduler.scheduleDirect {
                publishPlaceholders(historyPlaceholders)
            }
        }
    }

    @MainThread
    fun reset() {
        started.set(false)
    }

    val historyText: String
        get() = placeholders.get()?.first.orEmpty()

    val placeholderState: AnimatedPlaceholders
        get() = placeholders.get()?.second ?: AnimatedPlaceholders.empty

    @WorkerThread
    private fun loadHistory(): String {
        // An API error becomes an empty history text instead of an exception.
        return suggestApi.getHistory("random")
                .map { it.title }
                .onErrorReturnItem("")
                .blockingGet()
    }

    @WorkerThread
    private fun loadPlaceholders(): List<String> {
        // An API error becomes an empty placeholder list.
        return suggestApi.getPlaceholders()
                .map { it.data }
                .onErrorReturnItem(emptyList<String>())
                .blockingGet()
    }

    @WorkerThread
    private fun publishPlaceholders(pair: Pair<String, AnimatedPlaceholders>) {
        val newState = loadHistory() to pair.second
        // The swap succeeds only if the stored pair is still the same object that was scheduled.
        // If a later start stored a new pair, this result is dropped and no update is emitted.
        if (placeholders.compareAndSet(pair, newState)) {
            updatesSubject.onNext(Unit)
        }
    }
}
