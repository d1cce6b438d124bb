/*
 * Sends technical analytics events for failed eats startup requests and for WebView errors. Each
 * event carries the screen given to setFromScreen, otherwise the tracker's current screen, or no
 * screen when that name is empty.
 */
package app.eats

import android.net.Uri
import app.analytics.AnalyticsTracker
import app.util.describeThrowable
import com.zennolix.android.model.eats.EatsStartupException

class StartupErrorReporter(
  private val metrics: AnalyticsTracker,
  private val environment: EatsEnvironment
) {
  @Volatile private var fromScreen: String? = null

  private fun AnalyticsTracker.EventBuilder.applyScreen() = apply {
    (fromScreen ?: metrics.screenName).takeIf { it.isNotEmpty() }?.let { putScreenName(it) }
  }

  fun reportStartupError(statusCode: Int, message: String?) {
    // The reported URL is the environment's base URL with the path segments 4.0 and startup
    // appended.
    val url = Uri.parse(environment.baseUrl).buildUpon()
      .appendPath("4.0")
      .appendPath("startup")
      .build()
    metrics.EventBuilder("TechEatsStartupError").run {
      putUrl(url.toString())
      putStatusCode(statusCode)
      putExceptionDetails(message)
      applyScreen()
      send()
    }
  }

  fun reportStartupException(e: EatsStartupException) {
    // Prefers the message in the response body and falls back to a description of the cause. A
    // missing response is reported with status code 0.
    val message = e.response?.body?.message ?: e.cause?.describeThrowable()
    reportStartupError(e.response?.statusCode ?: 0, message)
  }

  fun reportWebViewError(failingUrl: String, errorCode: Int, description: String?) {
    metrics.EventBuilder("TechEatsWebViewError").run {
      putUrl(failingUrl)
      putStatusCode(errorCode)
      putExceptionDetails(description)
      applyScreen()
      send()
    }
  }

  fun setFromScreen(fromScreen: String) {
    this.fromScreen = fromScreen
  }

}
