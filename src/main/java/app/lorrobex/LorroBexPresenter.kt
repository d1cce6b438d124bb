/*
 * Loads DivData from an http(s) URL, a file URL or an absolute path, and exposes either the parsed
 * data or an error text for the screen. loadData, overridden from AsyncQueryPresenter, receives
 * the current LorroBexQuery. setJsonUrl and retry both increment updateModeCount, so a new query
 * results even when the URL is unchanged. setBackgroundColor only stores the color and calls
 * notifyChanged.
 */
package app.lorrobex

import io.reactivex.Scheduler
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.WorkerThread
import app.mosaic.CardParser
import app.util.causeChain
import app.util.hasContent
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.platform.HttpResponseError
import java.io.File
import java.io.IOException
import com.yandex.div2.DivData
import okhttp3.Call
import okhttp3.Request
import org.json.JSONException

class LorroBexPresenter(scheduler: Scheduler, private val httpCallFactory: Call.Factory) : AsyncQueryPresenter<LorroBexQuery>(LorroBexQuery(), scheduler) {

    var error: String? = null
        private set

    @ColorInt
    var backgroundColor: Int? = null
        private set

    var divData: DivData? = null
        private set

    @WorkerThread
    @Throws(IOException::class, JSONException::class)
    private fun loadUrl(url: String) {
        // The scheme picks the source. http and https perform a blocking request, and file reads
        // from local storage.
        val scheme = Uri.parse(url).scheme
        val parser = CardParser
        when (scheme) {
            "http", "https" -> {
                val request = Request.Builder()
                        .url(url)
                        .build()
                val response = httpCallFactory.newCall(request).execute()
                // The body is read only when the response has content; otherwise an
                // HttpResponseError is thrown with the response.
                val content = response.body?.takeIf { response.hasContent }?.string()
                        ?: throw HttpResponseError(response)
                divData = parser.parseCardOrFirstBlock(content)
            }
            "file" -> {
                val content = url.substring(7).let { path ->
                    File(path).readText()
                }
                divData = parser.parseCardOrFirstBlock(content)
            }
            else -> {
                // Any other scheme, or none at all, fails here, and loadData turns that failure
                // into error text.
                throw IllegalArgumentException("Unknown scheme: $url")
            }
        }
    }

    override fun loadData(query: LorroBexQuery) {
        try {
            val url = if (query.jsonUrl.startsWith('/')) "file://" + query.jsonUrl else query.jsonUrl
            loadUrl(url)
            error = null
        } catch (e: Throwable) {
            error = e.causeChain()
            divData = null
        }
    }

    fun retry() {
        // Loading the same URL again needs a query that differs, so only the counter changes.
        setQuery(currentQuery.copy(updateModeCount = currentQuery.updateModeCount + 1))
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        backgroundColor = color
        notifyChanged()
    }

    fun setJsonUrl(jsonUrl: String) {
        setQuery(currentQuery.copy(jsonUrl = jsonUrl, updateModeCount = currentQuery.updateModeCount + 1))
    }
}
