package attributes

import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleableRes
import text.ThrowingConsumer

/**
 * Binds a view attribute that may name a theme attribute instead of a resource, so that a view can
 * follow theme changes.
 */
object AttributeBinder {

    /**
     * For the attribute called attrName: a theme attribute reference ("?attr/...") in attrs goes
     * to onAttr; a resource set in attrs or the style goes to onResource with its id; an attribute
     * set nowhere binds defaultAttr through onAttr. A literal value (such as "#fff") has no
     * resource and binds nothing.
     */
    @JvmStatic
    fun bind(
        attrs: AttributeSet,
        array: TypedArray,
        attrName: String,
        @StyleableRes index: Int,
        @AttrRes defaultAttr: Int,
        onAttr: ThrowingConsumer<Int>,
        onResource: ThrowingConsumer<Int>
    ) {
        val localName = attrName.substringAfter(':')
        val raw = (0 until attrs.attributeCount)
            .firstOrNull { attrs.getAttributeName(it) == localName }
            ?.let { attrs.getAttributeValue(it) }
        when {
            raw != null && raw.startsWith("?") -> raw.substring(1).toIntOrNull()?.let { onAttr.accept(it) }
            array.hasValue(index) -> array.getResourceId(index, 0).takeIf { it != 0 }?.let { onResource.accept(it) }
            else -> onAttr.accept(defaultAttr)
        }
    }
}
