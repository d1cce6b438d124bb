/*
 * Dialog screen bound to the map promo screen, with no web-app slug.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

class SecondPromoScreen : DialogScreen(Promo.Screen.map)
