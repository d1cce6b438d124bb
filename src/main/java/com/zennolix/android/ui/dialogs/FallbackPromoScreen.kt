/*
 * Dialog screen on the unknown promo screen, unequal to DefaultPromoScreen by class.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

class FallbackPromoScreen : DialogScreen(Promo.Screen.unknown)
