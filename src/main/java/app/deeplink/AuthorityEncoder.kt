/*
 * Percent-encodes values substituted into a URI authority, escaping reserved characters.
 */
package app.deeplink

import android.net.Uri

object AuthorityEncoder : (String) -> String {

    override operator fun invoke(p1: String): String {
        return Uri.encode(p1)
    }
}
