/*
 * Lists the cart actions the options dialog can offer, each pairing a text resource with a text
 * color.
 */
package com.zennolix.android.ui.newcart.dialog

import androidx.annotation.ColorRes
import com.lessy.android.R

enum class CartOption(val textId: Int, @ColorRes val colorId: Int = R.color.textLightBgPrimaryNew) {
    /**
     * Declaration order is display order, because the dialog sorts its options by ordinal.
     */
    SHARE(textId = R.string.newCartOptionShare),
    REMOVE_PURCHASED(textId = R.string.newCartOptionDeletePurchased),
    REMOVE_EXPIRED(textId = R.string.newCartOptionDeleteExpired),
    REMOVE_ALL(textId = R.string.newCartOptionDeleteAll, colorId = R.color.textLightBgRed),
}
