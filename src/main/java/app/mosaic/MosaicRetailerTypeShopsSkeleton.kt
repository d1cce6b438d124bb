/*
 * Passes retailer-type shops params to BaseBlock under the fixed name retailerTypeShops.
 */
package app.mosaic

import com.zennolix.android.model.mosaic.MosaicRetailerTypeShopsParams

class MosaicRetailerTypeShopsSkeleton(params: MosaicRetailerTypeShopsParams) : BaseBlock("retailerTypeShops", params)
