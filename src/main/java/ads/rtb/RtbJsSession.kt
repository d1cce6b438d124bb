/*
 * Main-thread contract for one RTB JS ad session: listener, view attachment, start and release.
 */
package ads.rtb

import android.content.Context
import androidx.annotation.MainThread
import app.webview.WebViewContainer

/**
 * Hosts an RTB JS ad session.
 */
@MainThread
interface RtbJsSession {

  fun setListener(listener: RtbJsSessionListener)

  fun attachView(context: Context, webAppView: WebViewContainer)

  fun start()

  fun release()
}
