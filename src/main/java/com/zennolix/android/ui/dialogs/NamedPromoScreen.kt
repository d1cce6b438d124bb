/*
 * Dialog screen for any given promo screen, with no web-app slug.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

class NamedPromoScreen(screenName: Promo.Screen) : DialogScreen(screenName)
