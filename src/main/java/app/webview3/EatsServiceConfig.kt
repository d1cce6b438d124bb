/*
 * Maps each supported service type to the string resources for its name and card title.
 * EatsServiceCardFactory looks services up in this table.
 */
package app.webview3

import androidx.annotation.StringRes
import app.payment.ServiceType
import com.lessy.android.R

/**
 * Описывает разницу между Едой и Лавкой.
 */
enum class EatsServiceConfig(
    val service: ServiceType,
    @StringRes val serviceNameId: Int,
    @StringRes val serviceCardTitleId: Int,
) {
    Eats(
        service = ServiceType.EATS,
        serviceNameId = R.string.eatsServiceNameEats,
        serviceCardTitleId = R.string.eatsServiceCardTitleEats,
    ),
    /**
     * A service type without an entry here makes card building throw.
     */
    Grocery(
        service = ServiceType.GROCERY,
        serviceNameId = R.string.eatsServiceNameGrocery,
        serviceCardTitleId = R.string.eatsServiceCardTitleGrocery,
    ),
}
