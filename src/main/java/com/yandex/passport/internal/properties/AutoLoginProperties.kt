package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountFilter
import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.api.AutoLoginOptions
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.Filter
import kotlinx.parcelize.Parcelize

@Parcelize
data class AutoLoginProperties(
    override val filter: Filter,
    override val theme: ThemeMode,
    override val mode: AccountSelectionMode,
    override val message: String,
) : AutoLoginOptions, Parcelable {

    class Builder : AutoLoginOptions.AutoLoginOptionsBuilder {
        private var filterValue: AccountFilter = Filter.FilterBuilder().build()
        private var modeValue: AccountSelectionMode = AccountSelectionMode.ONE_OR_MORE_ACCOUNT

        override val filter: AccountFilter
            get() = filterValue
        override val mode: AccountSelectionMode
            get() = modeValue
        override val theme: ThemeMode = ThemeMode.LIGHT
        override val message: String = ""

        override fun setFilter(filter: AccountFilter) = apply { filterValue = filter }

        override fun setMode(mode: AccountSelectionMode) = apply { modeValue = mode }

        override fun build(): AutoLoginOptions = from(this)
    }

    companion object {
        @JvmStatic
        fun from(options: AutoLoginOptions): AutoLoginProperties =
            options as? AutoLoginProperties ?: AutoLoginProperties(
                filter = Filter.from(options.filter),
                theme = options.theme,
                mode = options.mode,
                message = options.message,
            )
    }
}
