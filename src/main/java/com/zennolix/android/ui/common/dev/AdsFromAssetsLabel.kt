/*
 * Builds the two-line text useAdsFromAssets followed by its current stored value, read again on
 * each call.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class AdsFromAssetsLabel(private val prefs: Prefs) : () -> String {
    override fun invoke() = "useAdsFromAssets\n${prefs.useAdsFromAssets}"
}
