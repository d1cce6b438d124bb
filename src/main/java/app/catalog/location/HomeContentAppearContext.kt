/*
 * Holds the mosaic page, if one was loaded, and whether loading it failed.
 */
package app.catalog.location

import com.zennolix.android.model.mosaic.MosaicPage

data class HomeContentAppearContext(
    val mosaicPage: MosaicPage? = null,
    val isMosaicLoadFailed: Boolean = false,
)
