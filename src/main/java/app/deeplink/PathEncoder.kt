/*
 * Encodes path values but keeps separators: "a/b c" becomes "a/b%20c".
 */
package app.deeplink

import android.net.Uri

/**
 * Не экранируем:
 * '/', ':', '@', '&', '=', '+', ',', '$'
 */
object PathEncoder : (String) -> String {

    override operator fun invoke(s: String): String {
        return Uri.encode(s, "/:@&=\$+,")
    }
}
