/*
 * Resolves one redirect hop: it requests the uri without following redirects and returns the
 * reply's Location header as a Uri. The call blocks inside Single.fromCallable, so the
 * subscriber's scheduler decides which thread runs it.
 */
package app.welrora

import io.reactivex.Single
import android.net.Uri
import com.zennolix.platform.HttpResponseError
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class WelroraHttpDelegate(okHttpClient: OkHttpClient) {

    /**
     * Redirects are turned off so that a 3xx reply reaches parseRedirect, and the whole call fails
     * after 5 seconds.
     */
    private val httpClient: OkHttpClient = okHttpClient.newBuilder()
        .followRedirects(false)
        .callTimeout(5, TimeUnit.SECONDS)
        .build()

    private val locationHeader = "location"

    private fun executeRequest(uri: Uri): Response {
        val request = Request.Builder().url(uri.toString()).build()
        return httpClient.newCall(request).execute()
    }

    // Only the location header of the response is needed
    private fun parseRedirect(response: Response): Uri {
        response.body?.close()
        if (!response.isRedirect) throw HttpResponseError(response)
        return Uri.parse(response.header(locationHeader))
    }

    fun handleRedirect(uri: Uri): Single<Uri> {
        return Single.fromCallable { executeRequest(uri) }.map { parseRedirect(it) }
    }
}
