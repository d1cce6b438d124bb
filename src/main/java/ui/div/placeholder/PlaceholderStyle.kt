package ui.div.placeholder

import com.zennolix.android.app.json.optStringOrNull
import com.zennolix.android.app.util.parseEnum
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.yandex.div2.DivExtension

class PlaceholderStyle(
    val cornerRadius: Int,
    val backgroundShapeType: PlaceholderDrawableFactory.BackgroundShape
) {

    companion object {
        private val DEFAULT = PlaceholderStyle(0, PlaceholderDrawableFactory.BackgroundShape.RECTANGLE)

        val default
            get() = DEFAULT

        fun fromData(data: DivExtension): PlaceholderStyle {
            // With no params object the style is a 0 dp radius rectangle.
            val jsonData = data.params ?: return default
            // Each field falls back on its own, so {"cornerRadius": 8} gives radius 8 dp with a
            // rectangle shape.
            return PlaceholderStyle(
                jsonData.optInt("cornerRadius", default.cornerRadius),
                jsonData.optStringOrNull("backgroundShapeType")
                    .parseEnum<PlaceholderDrawableFactory.BackgroundShape>()
                    ?: default.backgroundShapeType
            )
        }
    }
}
