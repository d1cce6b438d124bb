/*
 * AssetSource for the RTB page named "rtb". It streams the given layout source and stores the page
 * URL in mimeType. RtbJsBridge emits that value from observeReady.
 */
package ads.rtb

import okio.BufferedSource
import app.webview.AssetSource
import java.io.InputStream

class RtbWebAppConfig(pageUrl: String, layoutSource: BufferedSource) : AssetSource {
    private var ready: Boolean = false
    override val mimeType: String
    override val isAvailable: Boolean
        get() = ready

    private val layoutSource: BufferedSource
    override val name = "rtb"
    override val encoding: String
    private val baseUrl: String

    override fun openStream(): InputStream {
        // Each call wraps the same BufferedSource, so bytes read through one stream are gone for
        // the next.
        return layoutSource.inputStream()
    }

    init {
        this.mimeType = pageUrl
        this.layoutSource = layoutSource
        this.encoding = ""
        this.baseUrl = this.mimeType
    }
}
