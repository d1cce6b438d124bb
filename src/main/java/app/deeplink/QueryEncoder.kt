/*
 * Fully percent-encodes query values, e.g. "a=b" becomes "a%3Db".
 */
package app.deeplink

import android.net.Uri

object QueryEncoder : (String) -> String {

    override operator fun invoke(s: String): String {
        return Uri.encode(s)
    }

}
