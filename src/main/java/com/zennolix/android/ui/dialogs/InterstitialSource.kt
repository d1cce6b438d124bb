/*
 * Dialog source that carries an interstitial ad delegate.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.model.interstitial.InterstitialAdDelegate

class InterstitialSource(val interstitialAdDelegate: InterstitialAdDelegate) : DialogSource()
