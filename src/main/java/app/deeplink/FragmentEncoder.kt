/*
 * Percent-encodes every reserved character in values substituted into URI fragments.
 */
package app.deeplink

import android.net.Uri

object FragmentEncoder : (String) -> String {

    override operator fun invoke(p1: String): String {
        return Uri.encode(p1)
    }
}
