/*
 * Pairs response metadata with a body stream; closing it closes that stream.
 */
package app.webview

import java.io.Closeable
import java.io.InputStream

class BridgeResponse(
    val info: ResponseInfo,
    val stream: InputStream
) : Closeable {

    override fun close() {
        stream.close()
    }

}
