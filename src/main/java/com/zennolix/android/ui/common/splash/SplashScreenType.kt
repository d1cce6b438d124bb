/*
 * Splash variants, each naming the layout the presenter inflates for it.
 */
package com.zennolix.android.ui.common.splash

import androidx.annotation.LayoutRes
import com.lessy.android.R

enum class SplashScreenType(
  @LayoutRes val layoutId: Int
) {
  Default(R.layout.layout_lottie_splash_screen)
}
