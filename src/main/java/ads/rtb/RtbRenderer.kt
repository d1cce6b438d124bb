/*
 * Runs one placement render at a time through a WebBridge session. render evaluates rtbRender with
 * the placement id and returns a subject kept in pendingRender. The bridge listener installed in
 * init completes or fails that subject when the page reports onRender or onError. Hide events and
 * intercepted URL loads reach the RtbJsSessionListener on the main thread. After dispose the
 * session is gone, so render fails and attach does nothing.
 */
package ads.rtb

import android.content.Context
import androidx.annotation.MainThread
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.inapps.ads.RtbJsFeatureConfig
import com.zennolix.android.model.inapps.ads.RtbJsRenderException
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import app.webview.WebBridge
import app.webview.WebViewContainer
import java.util.concurrent.atomic.AtomicReference

class RtbRenderer(
        bridge: RtbJsBridge,
        session: WebBridge,
        val featureConfig: RtbJsFeatureConfig
) :
        Disposable {
    private var session: WebBridge?
    private var listener: RtbJsSessionListener? = null
    /**
     * Atomic because bridge callbacks arrive off the main thread while render runs on it.
     * getAndSet(null) hands the subject to exactly one outcome and frees the slot for the next
     * render.
     */
    private val pendingRender = AtomicReference<CompletableSubject>()

    init {
        this.session = session

        bridge.setListener(object : RtbRenderListener {
            override fun onRendered() {
                pendingRender.getAndSet(null)?.onComplete()
            }

            override fun onHidden() {
                MainThreadRunner.runOnMainThread { listener?.onClosed() }
            }

            override fun onRenderError(e: RtbJsRenderException) {
                pendingRender.getAndSet(null)?.onError(e)
            }
        })
        // Every URL the session filters is passed to overrideUrlLoad.
        session.setUrlFilter(::overrideUrlLoad)
    }

    @Synchronized
    override fun dispose() {
        session?.destroy()
        session = null
    }

    @MainThread
    @Synchronized
    fun attach(context: Context, webAppView: WebViewContainer) {
        session?.attachView(context, webAppView)
    }

    @MainThread
    @Synchronized
    fun render(placementId: String): Completable {
        // A second render before the first one finishes fails at once, and the first one stays
        // pending.
        if (pendingRender.get() != null) {
            val cause = IllegalStateException("Render is already in progress")
            return Completable.error(cause)
        }

        val state = session?.state
        if (state != null) {
            val subject = CompletableSubject.create()
            pendingRender.set(subject)

            // JSONObject.quote escapes the id into a JavaScript string literal, e.g. ab"c becomes
            // "ab\"c".
            state.evaluate("rtbRender(${JSONObject.quote(placementId)});")

            return subject
        } else {
            val cause = IllegalStateException("Javascript context unavailable")

            return Completable.error(cause)
        }
    }

    private fun overrideUrlLoad(url: String): Boolean {
        MainThreadRunner.runOnMainThread { listener?.onMessage(url) }
        // Each URL goes to the listener, and the filter returns true for all of them.
        return true
    }

    @MainThread
    fun setListener(listener: RtbJsSessionListener?) {
        this.listener = listener
    }

    @Synchronized
    override fun isDisposed(): Boolean {
        return session == null
    }
}
