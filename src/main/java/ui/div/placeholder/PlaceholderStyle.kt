/*
 * Holds the corner radius and background shape of an image error placeholder, read from a div
 * extension's JSON params. Missing params, a missing radius or an unparsable shape fall back to
 * radius 0 and RECTANGLE.
 */
package ui.div.placeholder

import app.util.parseEnum
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.yandex.div2.DivExtension
import json.JsonUtils

/**
 * cornerRadius is a raw number that the binder passes through dpToPxRes.
 */
class PlaceholderStyle(
    val cornerRadius: Int,
    val backgroundShapeType: PlaceholderDrawableFactory.BackgroundShape
) {

    companion object {
        private val DEFAULT = PlaceholderStyle(0, PlaceholderDrawableFactory.BackgroundShape.RECTANGLE)

        val default
            get() = DEFAULT

        fun fromData(data: DivExtension): PlaceholderStyle {
            // For example, params {"cornerRadius": 8} with no shape give radius 8 and RECTANGLE,
            // while null params give the default.
            val jsonData = data.params ?: return default
            return PlaceholderStyle(
                jsonData.optInt("cornerRadius", default.cornerRadius),
                JsonUtils.optString(jsonData, "backgroundShapeType")
                    .parseEnum<PlaceholderDrawableFactory.BackgroundShape>()
                    ?: default.backgroundShapeType
            )
        }
    }
}
