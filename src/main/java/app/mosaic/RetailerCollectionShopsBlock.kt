/*
 * Block with the fixed id "retailerCollectionShops", keyed by its params.
 */
package app.mosaic

import com.zennolix.android.model.mosaic.MosaicRetailerCollectionShopsParams

class RetailerCollectionShopsBlock(params: MosaicRetailerCollectionShopsParams)
    : BaseBlock("retailerCollectionShops", params)
