/*
 * Keeps the current scroll state and mirrors whichever source is attached, starting from
 * initialState until one is. setSource replaces the subscription to the source, and resetState
 * detaches the source before it forces a value. Both are main-thread only.
 */
package app.webview3

import androidx.annotation.MainThread
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/** Позволяет внешним компонентам устанавливать источник состояния свайп области (прокручиваемая/непрокручиваемая) во WebView. */
class ContentScrollStateDelegate(
    private val initialState: ContentScrollState = ContentScrollState(false),
): ContentScrollStateSource {

    private val stateSubject = BehaviorSubject.createDefault(initialState)
    /**
     * Each subscriber gets a value only when it differs from the last one it got, so pushing the
     * same state again emits nothing.
     */
    private val stateChanges = stateSubject.distinctUntilChanged()

    private var source: ContentScrollStateSource? = null
    private var subscription: Disposable? = null

    override val contentScrollStateChanges: Observable<ContentScrollState> get() = stateChanges

    override val contentScrollState: ContentScrollState get() = stateSubject.value ?: initialState

    @MainThread
    fun setSource(source: ContentScrollStateSource?) {
        if (this.source == source) return
        subscription?.dispose()

        if (source != null) {
            this.source = source
            subscription = source.contentScrollStateChanges.subscribe { stateSubject.onNext(it) }
            // Pushes the source's current value so the state matches it even if its stream has not
            // emitted yet.
            stateSubject.onNext(source.contentScrollState)
        } else {
            this.source = null
            subscription = null
        }
    }

    @MainThread
    fun resetState(state: ContentScrollState) {
        // Detaching first stops the old source from overwriting the forced state.
        setSource(null)
        stateSubject.onNext(state)
    }
}
