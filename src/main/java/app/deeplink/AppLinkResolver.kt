/*
 * Maps a link to an AppLink, or to null when it is not handled.
 */
package app.deeplink

import android.net.Uri

interface AppLinkResolver {
    fun resolve(uri: Uri): AppLink?
}
