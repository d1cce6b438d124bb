/*
 * Concrete resolver adding nothing to its base's resource-host matching.
 */
package app.deeplink

import android.content.res.Resources

class ResourcesAppLinkResolver(resources: Resources) : ResourcesAppLinkResolverBase(resources)
