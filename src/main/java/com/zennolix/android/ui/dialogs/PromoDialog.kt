package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

/**
 * A dialog screen for the shopping list promo screen.
 */
class PromoDialog : DialogScreen(Promo.Screen.shoppingList)
