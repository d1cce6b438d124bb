/*
 * Holds the ids and token of one eats user and turns them into either OAuth credentials or a
 * UrlLoader that opens pages with matching request headers.
 */
package app.eats

import app.payment.Credentials
import app.payment.OAuthCredentials
import app.payment.UrlLoader
import com.yandex.passport.api.AccountUid
import ru.yandex.taxi.ixbelia.WebViewFacade

class Identity2(
  val userId: String,
  private val deviceId: String?,
  private val installId: String?,
  val oauthToken: String?,
  val passportUid: AccountUid?,
  private val experimentsBucket: String?
) {

  fun createCredentials(): Credentials {
    return OAuthCredentials(oauthToken, userId)
  }

  val headers: UrlLoader get() {
    // The user id header is always present. The install id, the device id, the bearer token and
    // the experiment bucket each add a header only when they are non-null.
    val headers = listOfNotNull(
      "X-YaTaxi-UserId" to userId,
      installId?.let { "X-AppMetrica-UUID" to it },
      deviceId?.let { "X-AppMetrica-DeviceId" to it },
      oauthToken?.let { "Authorization" to "Bearer $it" },
      experimentsBucket?.let { "X-Experiment-Buckets" to it }
    )
    return WebAuthorizer(headers.toMap())
  }

  private class WebAuthorizer(
    private val headers: Map<String, String>
  ) : UrlLoader {

    override fun load(url: String, facade: WebViewFacade) {
      // A fresh mutable copy is passed on each load, so the facade never gets the stored map
      // itself.
      facade.loadUrlWithHeaders(url, headers.toMutableMap())
    }

    override fun toString(): String = "WebAuthorizer(headers=$headers)"

  }

}
