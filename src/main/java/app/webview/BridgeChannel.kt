/*
 * Turns outgoing notifications and the answers to handled requests into one stream of frames, and
 * subclasses decide how each kind of frame is built. Notifications go straight into one subject.
 * Each request becomes a Single that ends in a result, timeout or error frame and is pushed into a
 * second subject. The outgoing stream flattens the requests and merges them with the
 * notifications. Reset drops the tracked subscriptions and swaps in fresh subjects, so outgoing
 * must be read again afterwards.
 */
package app.webview

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.UnicastSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.IOException

abstract class BridgeChannel<BridgeFrame : Any> {
    private val disposables = CompositeDisposable()

    /**
     * UnicastSubject allows a single subscriber and buffers items until that subscriber arrives.
     */
    private var sendSubject = UnicastSubject.create<BridgeFrame>()
    private var requestSubject = UnicastSubject.create<Single<out BridgeFrame>>()
    // Frames answering handled requests, merged with sent notifications
    private var outgoingFrames = requestSubject.flatMapSingle { it }.mergeWith(sendSubject)

    abstract fun notificationFrame(id: String, method: String, params: JsonValue?): BridgeFrame

    @Throws(IOException::class)
    abstract fun resultFrame(id: String, result: JsonValue?): BridgeFrame

    @Throws(IOException::class)
    abstract fun errorFrame(id: String, error: Throwable): BridgeFrame

    @Throws(IOException::class)
    abstract fun timeoutFrame(id: String): BridgeFrame

    @Synchronized
    fun reset() {
        // The subjects are rebuilt only when something was tracked; otherwise the current stream
        // stays in place.
        if (disposables.size() > 0) {
            disposables.clear()
            sendSubject = UnicastSubject.create()
            requestSubject = UnicastSubject.create()
            outgoingFrames = requestSubject.flatMapSingle { it }.mergeWith(sendSubject)
        }
    }

    @Synchronized
    fun sendNotification(id: String, method: String, params: JsonValue?) {
        sendSubject.onNext(notificationFrame(id, method, params))
    }

    @Synchronized
    fun handleRequest(id: String, method: String, params: JsonValue?, handler: JsHandler) {
        val response = handler
            .handle(method, params)
            .map { resultFrame(id, it) }
            .toSingle(timeoutFrame(id))
            .onErrorReturn { errorFrame(id, it) }
        requestSubject.onNext(response)
    }

    @Synchronized
    fun track(disposable: Disposable) {
        disposables.add(disposable)
    }

    val outgoing: Observable<BridgeFrame> get() = outgoingFrames
}
