/*
 * Resolves links by comparing the Uri host with three host strings from resources.
 */
package app.deeplink

import android.content.res.Resources
import android.net.Uri
import androidx.annotation.CallSuper
import com.lessy.android.R

open class ResourcesAppLinkResolverBase constructor(private val resources: Resources) : AppLinkResolver {

    @CallSuper
    override fun resolve(uri: Uri): AppLink? = when (uri.host) {
        resources.getString(R.string.mainAppLinksHost) -> AppLink.parse(uri)
        resources.getString(R.string.debugAppLinksHost) -> AppLink.parse(uri)
        resources.getString(R.string.feedbackAppLinksHost) -> AppLink.forFeedback(uri)
        else -> null
    }
}
