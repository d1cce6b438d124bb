/*
 * Dialog screen bound to the main promo screen, with no web-app slug.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

class FirstPromoScreen : DialogScreen(Promo.Screen.main)
