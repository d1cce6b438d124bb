/*
 * Freezes the experiment state once into an immutable object that travels in a Bundle under the
 * key "frozen_experiments". create resolves two feature flags, narrows them by theme and UI
 * language, and builds a map of experiment pairs from the storage. toBundle and fromBundle wrap
 * and unwrap it, while writeToParcel and CREATOR define the parcel format, which must be read in
 * exactly the order it is written.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.R
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.legacy.UiUtil

/**
 * Snapshot of the experiment state that can be passed along in a [Bundle].
 */
class FrozenExperiments(
    val metricaData: Map<String, String>,
    val isNewDesignOnExp: Boolean,
    val isNewLogoOnExp: Boolean
) : Parcelable {

    /** The social registration screens hide their options menu when set; nothing in the tree sets it. */
    val isOptionsMenuDisabled: Boolean get() = false

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("frozen_experiments", this)
        return bundle
    }

    override fun describeContents(): Int = 0

    /**
     * Parcel layout: entry count, then key and value per entry, then the two booleans as ints;
     * {a=1}, true, false is written as 1, a, 1, 1, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(metricaData.size)
        metricaData.forEach { (k, v) ->
            out.writeString(k)
            out.writeString(v)
        }
        out.writeInt(if (isNewDesignOnExp) 1 else 0)
        out.writeInt(if (isNewLogoOnExp) 1 else 0)
    }

    companion object {

        private val SUPPORTED_LANGUAGES = listOf(
            "ru"
        )

        fun create(
            flagRepository: CompositeFlagResolver,
            experimentsHolder: ExperimentsStorage,
            contextUtils: UiLanguageProvider,
            context: Context,
            passportTheme: ThemeMode
        ): FrozenExperiments {
            // Design is on only if the flag resolves true and hasUberLogo is false.
            val isNewDesignOnExp =
                flagRepository.resolve(FeatureFlags.newDesignOn) && !hasUberLogo(context, passportTheme)
            // Logo is on only if the flag resolves true and the UI language is in
            // SUPPORTED_LANGUAGES, i.e. "ru".
            val isNewLogoOnExp = flagRepository.resolve(FeatureFlags.newLogoOn) && isSupportedLanguage(contextUtils)

            return FrozenExperiments(
                metricaData = experimentsHolder.getExperimentsWithPairs(
                    FeatureFlags.newDesignOn.toPair(isNewDesignOnExp),
                    FeatureFlags.newLogoOn.toPair(isNewLogoOnExp)
                ),
                isNewDesignOnExp = isNewDesignOnExp,
                isNewLogoOnExp = isNewLogoOnExp
            )
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): FrozenExperiments {
            // Throws if the bundle has no entry under the key.
            return bundle.getParcelable<FrozenExperiments>("frozen_experiments")!!
        }

        private fun hasUberLogo(
            context: Context,
            passportTheme: ThemeMode
        ): Boolean {
            // Only the LIGHT_CUSTOM mode is checked; every other mode returns false.
            if (passportTheme != ThemeMode.LIGHT_CUSTOM) {
                return false
            }
            // A fresh theme with the custom style forced on, so the attribute lookup does not
            // depend on the context's current theme.
            val theme = context.resources.newTheme()
            theme.applyStyle(R.style.PassportNext_Theme_Custom, true);
            return UiUtil.hasThemeAttribute(theme, R.attr.passportUberLogo)
        }

        private fun isSupportedLanguage(
            contextUtils: UiLanguageProvider
        ): Boolean {
            return contextUtils.uiLanguage in SUPPORTED_LANGUAGES
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<FrozenExperiments> {
            override fun createFromParcel(parcel: Parcel): FrozenExperiments {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in written order; readString is nullable, hence the
                // nullable types and the cast below.
                val metricaData = LinkedHashMap<String?, String?>(size)
                repeat(size) {
                    metricaData[parcel.readString()] = parcel.readString()
                }
                val isNewDesignOnExp = parcel.readInt() != 0
                val isNewLogoOnExp = parcel.readInt() != 0
                @Suppress("UNCHECKED_CAST")
                return FrozenExperiments(
                    metricaData = metricaData as Map<String, String>,
                    isNewDesignOnExp = isNewDesignOnExp,
                    isNewLogoOnExp = isNewLogoOnExp
                )
            }

            override fun newArray(size: Int): Array<FrozenExperiments?> {
                return arrayOfNulls(size)
            }
        }
    }
}
