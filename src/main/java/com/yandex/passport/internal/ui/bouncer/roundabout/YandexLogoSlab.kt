/*
 * Renders the Yandex ID logo as an `ImageView` slab. The drawable depends on the current UI
 * language: a fixed set of languages gets the Russian logo, and every other language gets the
 * English one. The drawable is resolved when the view is created and again on each attach. That
 * way, a language change made after creation shows up once the slab is attached again.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.dorvivex.darkside.dsl.views.withTheme
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.RootViewProvider
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.slab.UiSlab
import com.yandex.passport.R
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.common.ui.lang.UiLanguages
import java.util.Locale

internal class YandexLogoSlab(
    activity: Activity,
    private val uiLanguageProvider: UiLanguageProvider,
) : UiSlab<ImageView, RootViewProvider<ImageView>>() {

    override val ui: RootViewProvider<ImageView> = object : ViewWrapper<ImageView>(activity) {
        // Creates the logo view and adds it to the parent when the builder supports it.
        override fun ContextOwner.createView() = createView<ImageView>(ctx.withTheme(0), 0, 0).also { view ->
            if (this is ViewContainer) {
                addToParent(view)
            }
            // Sets the initial drawable so the view is not empty before `onAttach` runs.
            view.setImageResource(resolveLogoResource())
        }
    }

    @DrawableRes
    private fun resolveLogoResource(): Int =
        if (useRussianLogo()) {
            R.drawable.passport_logo_ya_id_ru
        } else {
            R.drawable.passport_logo_ya_id_en
        }

    private fun useRussianLogo(): Boolean {
        // The language is normalized, then lowercased with `Locale.ROOT` so that the device
        // locale's casing rules cannot change the match. For example, "KK" becomes "kk" and
        // matches (true), while "en" falls to `else` (false).
        return when (UiLanguages.normalize(uiLanguageProvider.uiLanguage).lowercase(Locale.ROOT)) {
            Locale("ru").language,
            Locale("az").language,
            Locale("uk").language,
            Locale("kk").language,
            Locale("ky").language,
            Locale("be").language,
            Locale("bg").language -> true
            else -> false
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Resolving again here reads the provider's current language rather than the one seen at
        // creation.
        ui.root.setImageResource(resolveLogoResource())
    }
}
