/*
 * Block typed "allShops" that hands optional all-shops params to BaseBlock.
 */
package app.mosaic

import com.zennolix.android.model.mosaic.MosaicAllShopsParams

class AllShopsItem(params: MosaicAllShopsParams?) : BaseBlock("allShops", params)
