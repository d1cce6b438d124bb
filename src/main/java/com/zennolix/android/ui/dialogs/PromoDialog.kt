package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

/**
 * A dialog screen named after the default promo screen.
 */
class PromoDialog : DialogScreen(Promo.Screen.DEFAULT.screenName())
