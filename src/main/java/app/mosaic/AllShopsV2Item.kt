/*
 * Block typed "allShopsV2"; unlike the first version, its params are non-null.
 */
package app.mosaic

import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params

class AllShopsV2Item(params: MosaicAllShopsV2Params) : BaseBlock("allShopsV2", params)
