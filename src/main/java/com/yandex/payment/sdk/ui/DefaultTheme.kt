package com.yandex.payment.sdk.ui

import android.content.Context
import androidx.annotation.StyleRes
import com.yandex.payment.sdk.R

/**
 * Default list of themes that come out-of-the-box with Payment SDK.
 */
enum class DefaultTheme : Theme {

    /**
     * Light payment theme.
     */
    LIGHT {

        // The context is unused here, and a new ThemeList is built on each call.
        override fun resolve(context: Context) = object : ThemeList {
            override val baseActivityResId
                @StyleRes get() = R.style.PaymentsdkYaTheme_Payments_Light
        }
    },

    /**
     * Dark payment theme.
     */
    DARK {

        override fun resolve(context: Context) = object : ThemeList {

            override val baseActivityResId
                @StyleRes get() = R.style.PaymentsdkYaTheme_Payments_Dark
        }
    },

    /**
     * System default theme. Payment UI will try to decide whether to use light or dark theme
     * based on the system settings.
     */
    SYSTEM_DEFAULT {

        // Re-evaluated on every call, so it follows the current configuration. getSystemTheme
        // never returns SYSTEM_DEFAULT, so this cannot recurse.
        override fun resolve(context: Context): ThemeList = getSystemTheme(context).resolve(context)
    }
}
