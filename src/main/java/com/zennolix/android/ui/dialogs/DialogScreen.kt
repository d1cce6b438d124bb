/*
 * Identifies where a dialog may show; two screens are equal only with the same subclass, promo
 * screen and slug, and hashCode uses the same two fields.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

sealed class DialogScreen(val promoScreen: Promo.Screen, private val webAppSlug: String? = null) {

    /**
     * An explicit slug wins; otherwise the promo screen name, except for a DefaultPromoScreen
     * without a slug, which equals the fresh instance and gives null.
     */
    fun resolveWebAppSlug(): String? = webAppSlug ?: if (this != DefaultPromoScreen()) {
        promoScreen.name
    } else {
        null
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return other is DialogScreen && javaClass == other.javaClass && promoScreen == other.promoScreen && webAppSlug == other.webAppSlug
    }

    override fun hashCode(): Int {
        var result = 5381
        result = 33 * (result + promoScreen.hashCode())
        result += webAppSlug?.hashCode() ?: 0
        return result
    }

    override fun toString(): String = "${super.toString()}, apiScreenName = $promoScreen, webAppSlug = $webAppSlug"
}
