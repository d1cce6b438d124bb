/*
 * Dialog screen on the unknown promo screen, keyed by slug, with an in-apps flag.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

class SlugPromoScreen(slug: String, val inAppsEnabled: Boolean) : DialogScreen(Promo.Screen.unknown, slug)
