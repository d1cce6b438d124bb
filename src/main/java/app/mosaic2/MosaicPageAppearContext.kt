/*
 * Pairs the loaded page, if any, with load-failure and missing-required-block flags.
 */
package app.mosaic2

import com.zennolix.android.model.mosaic.MosaicPage

data class MosaicPageAppearContext(
    val page: MosaicPage? = null,
    val isPageLoadFailed: Boolean = false,
    val isRequiredBlockMissing: Boolean = false
)
