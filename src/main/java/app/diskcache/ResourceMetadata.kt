/*
 * Metadata holding a package name, a drawable resource id and a density.
 */
package app.diskcache

import androidx.annotation.DrawableRes

internal class ResourceMetadata(
    private val packageName: String,
    @DrawableRes private val resId: Int,
    val density: Int
) : CacheEntry.Metadata()
