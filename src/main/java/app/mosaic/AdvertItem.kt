/*
 * Advert block whose equality and hash use only its position, so adverts at one position compare
 * equal.
 */
package app.mosaic

import com.zennolix.android.ui.common.bindings.ad.AdMarker

class AdvertItem(private val position: Int) : BaseBlock("advert"), AdMarker {
    override fun equals(other: Any?) = this === other || (other is AdvertItem && position == other.position)
    override fun hashCode() = position
}
