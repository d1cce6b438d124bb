/*
 * Sizes an ad slot from its content. The height for a given width ignores the width and comes from
 * the mosaic size calculation for that content.
 */
package ads

import android.content.res.Resources
import app.image.dpToPxRes
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.mosaic.MosaicSizeCalculator
import kotlin.math.min

class ContentAdSize(private val content: AdContent) : AdHeightCalculator {
    override fun getHeightForWidth(res: Resources, width: Int): Int {
        return MosaicSizeCalculator.resolveSize(res, content)
    }

    override fun getDefaultHeight(res: Resources): Int {
        // Default height is the screen width capped at 480dp; a 1080px screen where 480dp is
        // 1440px gives 1080.
        return min(res.displayMetrics.widthPixels, res.dpToPxRes(480))
    }
}
