/*
 * Resolves placeholders inside a hierarchical URI and encodes each substituted value for the URI
 * part it lands in. resolveUri is the entry point. Opaque or scheme-less URIs pass through
 * unchanged. zennolix URIs keep only their json parameter, with its values JSON-unquoted. Every
 * other URI is rebuilt part by part through encodeUriParts and resolvePlaceholders. All other
 * PlaceholderResolver calls are delegated to the wrapped resolver.
 */
package app.deeplink

import android.net.Uri
import app.util.JsonStringUnquoter
import app.util.urlEncode
import com.zennolix.android.model.macros.PlaceholderResolver

class UriMacroResolver(
        private val resolver: PlaceholderResolver
) : PlaceholderResolver by resolver {

    private fun resolvePlaceholders(s: String, transform: (String) -> String): String {
        var res = substituteWith(s) { _, value -> transform(value) }
        // "%7B%7B" is a percent-encoded "{{" left by an unresolved placeholder
        if (!res.contains("%7B%7B")) return res
        // Each alias is matched by its urlEncode() form and replaced with its resolved value,
        // which goes through the same transform as the other values.
        for ((encodedAlias, alias) in aliases2) {
            if (res.indexOf(encodedAlias) == -1) {
                continue
            }
            res = res.replace(encodedAlias, transform(resolver.resolveAlias(alias)))
        }
        return res
    }

    private fun encodeUriParts(uri: Uri): Uri {
        val builder = uri.buildUpon()
        // Each non-null part is resolved with its own encoder because the allowed characters
        // differ, so a path keeps "/" while a query value escapes it.
        uri.encodedAuthority?.let {
            builder.encodedAuthority(resolvePlaceholders(it, AuthorityEncoder))
        }
        uri.encodedPath?.let {
            builder.encodedPath(resolvePlaceholders(it, PathEncoder))
        }
        uri.encodedQuery?.let {
            builder.encodedQuery(resolvePlaceholders(it, QueryEncoder))
        }
        uri.encodedFragment?.let {
            builder.encodedFragment(resolvePlaceholders(it, FragmentEncoder))
        }
        return builder.build()
    }

    fun resolveUri(uri: Uri): Uri {
        if (uri.scheme == null || uri.isOpaque) return uri
        if (uri.scheme == "zennolix") {
            // For the zennolix scheme only the json parameter survives. clearQuery drops every
            // other parameter, and a URI without json is returned as is.
            val json = uri.getQueryParameter("json") ?: return uri
            return uri.buildUpon()
                    .clearQuery()
                    .appendQueryParameter("json", encodeValues(json))
                    .build()
        }
        return encodeUriParts(uri)
    }

    //region Lazy aliases in url
    private val aliases2 by lazy {
        // Runs once on first use and pairs each alias's urlEncode() form with the alias itself.
        resolver.getAliases().map { it.urlEncode() to it }
    }

    override fun substituteUrl(inputUrl: String): String {
        return resolver.substituteUrl(inputUrl)
    }
    //endregion

    //region Encoding param values
    private val encoder = JsonStringUnquoter()

    /**
     * Placeholder values are JSON-unquoted here rather than percent-encoded.
     */
    fun encodeValues(input: String): String {
        return substituteWith(input) { _, value -> encoder.unquote(value) }
    }

    //endregion

}
