/*
 * Replaces placeholder keys in text with values computed from a context object. build collects
 * key-to-getter pairs in insertion order, where a repeated key swaps its getter but keeps its
 * place. resolve substitutes raw values into any string. resolveUrl also matches each key's
 * urlEncode form, works on each part of a hierarchical URI separately, and encodes every inserted
 * value for the part it lands in.
 */
package app.util

import android.net.Uri

class UrlTemplateResolver<Context : Any>(
    private val resolvers: List<Pair<String, Context.() -> String>>
) {
    companion object {
        fun <Context : Any> build(
            block: ResolverSink<Context>.() -> Unit
        ): UrlTemplateResolver<Context> {
            // LinkedHashMap keeps declaration order, which sets the order replacements run in.
            val resolvers = LinkedHashMap<String, Context.() -> String>()
            MapResolverSink(resolvers).block()
            return UrlTemplateResolver(resolvers.toList())
        }

        interface ResolverSink<Context : Any> {

            fun String.addResolver(getValue: Context.() -> String)

        }

        private class MapResolverSink<Context : Any>(
            private val resolvers: MutableMap<String, Context.() -> String>
        ) : ResolverSink<Context> {

            override fun String.addResolver(getValue: Context.() -> String) {
                resolvers[this] = getValue
            }
        }
    }

    private val allResolvers: List<Pair<String, Context.() -> String>> by lazy {
        // The original keys come first, then their encoded forms, so a URL holding either spelling
        // gets resolved.
        resolvers + resolvers.map { it.first.urlEncode() to it.second }
    }

    private val resolverFactory by lazy {
        JsonStringUnquoter()
    }

    private fun applyResolvers(
        resolvers: Iterable<Pair<String, Context.() -> String>>,
        context: Context,
        input: String,
        transformValue: (String) -> String
    ): String {
        var resolved = input
        // Keys are applied one after another, so a value inserted earlier that contains a later
        // key is replaced as well. A getter runs only if its key is present, and replace swaps
        // every occurrence.
        resolvers.forEach { (prefix, getValue) ->

            if (resolved.indexOf(prefix) == -1) return@forEach
            resolved = resolved.replace(prefix, transformValue(getValue(context)))
        }
        return resolved;
    }

    fun resolve(context: Context, input: String): String {
        return applyResolvers(resolvers, context, input) { it }
    }

    fun resolveUrl(context: Context, url: String): String {
        val applyAll = { input: String, transformValue: (String) -> String ->
            applyResolvers(allResolvers, context, input, transformValue)
        }

        val parsedUri = Uri.parse(url)
        // An opaque URI such as a mailto: link has no separate parts, so the whole string is
        // substituted with fully encoded values, e.g. "a b" becomes "a%20b".
        return if (!parsedUri.isHierarchical) {
            applyAll(url) { Uri.encode(it) }
        } else {
            val resolvedUri = parsedUri.buildUpon()
            // Parts that are null are skipped and stay absent from the rebuilt URI.
            parsedUri.encodedAuthority?.run {
                resolvedUri.encodedAuthority(applyAll(this) { Uri.encode(it) })
            }
            parsedUri.encodedPath?.run {
                // The path leaves "/:@&=$+," unencoded so a value can carry path segments, while
                // other parts encode everything.
                resolvedUri.encodedPath(applyAll(this) { Uri.encode(it, "/:@&=\$+,") })
            }
            parsedUri.encodedQuery?.run {
                resolvedUri.encodedQuery(applyAll(this) { Uri.encode(it) })
            }
            parsedUri.encodedFragment?.run {
                resolvedUri.encodedFragment(applyAll(this) { Uri.encode(it) })
            }
            resolvedUri.build().toString();
        }
    }
}
