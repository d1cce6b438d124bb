/*
 * Describes a loadable asset: its stream, MIME type, optional encoding, availability and name.
 */
package app.webview

import java.io.InputStream

interface AssetSource {

    fun openStream(): InputStream
    val mimeType: String
    val encoding: String?
    val isAvailable: Boolean
    val name: String

}
