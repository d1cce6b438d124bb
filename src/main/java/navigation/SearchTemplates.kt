/*
 * Builds NavigationOptions that map four search placeholder tokens to empty strings, starting a
 * new Builder on each call.
 */
package navigation

import app.deeplink.NavigationOptions

class SearchTemplates {

    companion object {
        fun createSearchReplacements(): NavigationOptions {
            return NavigationOptions.Builder()
                    .putPlaceholder("{{D_SEARCH_SHOP}}", "")
                    .putPlaceholder("{{D_SEARCH_RETAILER}}", "")
                    .putPlaceholder("{{D_SEARCH_SHOP_ADDRESS}}", "")
                    .putPlaceholder("{{D_SEARCH_RETAILER_NAME}}", "")
                    .build()
        }
    }
}
