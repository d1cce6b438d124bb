/*
 * Block typed "segmentCarousel" that hands optional carousel params to BaseBlock.
 */
package app.mosaic

import com.zennolix.android.model.mosaic.MosaicSegmentCarouselParams

class SegmentCarouselItem(params: MosaicSegmentCarouselParams?) : BaseBlock("segmentCarousel", params)
