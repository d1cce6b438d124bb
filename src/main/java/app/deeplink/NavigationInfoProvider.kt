/*
 * Builds a resolver for each navigation by extending the base resolver with the source screen
 * under {{D_FROM_SCREEN}} and the options' placeholders, then wrapping it in UriMacroResolver.
 */
package app.deeplink

import com.zennolix.android.model.macros.DynamicPlaceholderResolver
import com.zennolix.android.model.macros.PlaceholderResolver

class NavigationInfoProvider(
        private val resolver: PlaceholderResolver
) {

    fun create(fromScreen: String, options: NavigationOptions): UriMacroResolver {
        val dynamic = DynamicPlaceholderResolver.Builder(this.resolver)
                .withPlaceholder("{{D_FROM_SCREEN}}", fromScreen)
                .withPlaceholders(options.placeholders)
                .build()
        return UriMacroResolver(dynamic)
    }
}
