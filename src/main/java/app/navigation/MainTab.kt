/*
 * Lists the main bottom tabs, each pairing a slug with string and drawable resources for its title
 * and its active and inactive icons.
 */
package app.navigation

import com.lessy.android.R

enum class MainTab(
    val slug: String,
    val titleId: Int,
    val iconActive: Int,
    val iconNormal: Int,
) {
    Home(
        slug = "main",
        titleId = R.string.homeTabTitle,
        iconActive = R.drawable.ic_tab_home_active_24dp,
        iconNormal = R.drawable.ic_tab_home_normal_24dp
    ),

    Map(
        slug = "map",
        titleId = R.string.shopsTabTitle,
        iconActive = R.drawable.ic_tab_shops_active_24dp,
        iconNormal = R.drawable.ic_tab_shops_normal_24dp
    ),

    /**
     * Its slug is the same string that CartDeepLinkHandler lists as its supported host.
     */
    Cart(
        slug = "shoppingList",
        titleId = R.string.cartTabTitle,
        iconActive = R.drawable.ic_tab_cart_active_24dp,
        iconNormal = R.drawable.ic_tab_cart_normal_24dp
    ),

    Cashback(
        slug = "@zennolix/cb",
        titleId = R.string.otherCashbackTabTitle,
        iconActive = R.drawable.ic_tab_cashback_active_24dp,
        iconNormal = R.drawable.ic_tab_cashback_normal_24dp
    )
}
