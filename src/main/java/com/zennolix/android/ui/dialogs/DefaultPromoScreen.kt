/*
 * Default dialog screen on the unknown promo screen; its resolveWebAppSlug yields null.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

class DefaultPromoScreen : DialogScreen(Promo.Screen.unknown)
