/*
 * Lays a fixed alias-to-value map over another resolver. Lookups check the map first and fall back
 * to the delegate. Substitution replaces the map's keys either before or after the delegate runs,
 * depending on the method. The Builder collects the entries into a HashMap, where a later value
 * for the same alias overwrites an earlier one.
 */
package com.zennolix.android.model.macros

import app.util.urlEncode
import java.util.HashMap

/**
 * Макросы, задаваемые [resolver] делегату, подставляются, как обычно,
 * а макросы из [dynamicPlaceholders] подставляются самим DynamicPlaceholderResolver
 */
class DynamicPlaceholderResolver(
    private val resolver: PlaceholderResolver,
    private val dynamicPlaceholders: Map<String, String>
) : PlaceholderResolver {

    class Builder(private val resolver: PlaceholderResolver) {
        private val placeholders = HashMap<String, String>()

        fun withPlaceholders(placeholders: Map<String, String>) = apply {
            this.placeholders += placeholders
        }

        fun withPlaceholder(alias: String, value: String) = apply {
            placeholders[alias] = value
        }

        fun build() = DynamicPlaceholderResolver(resolver, placeholders)
    }

    override fun resolveAlias(placeholderAlias: String): String {
        return dynamicPlaceholders[placeholderAlias] ?: resolver.resolveAlias(placeholderAlias)
    }

    override fun resolvePlaceholder(placeholder: MacroPlaceholder): String {
        return dynamicPlaceholders[placeholder.alias] ?: resolver.resolvePlaceholder(placeholder)
    }

    /**
     * Dynamic keys are replaced first, with raw, unencoded values, and the delegate then processes
     * the result. For example, with {{X}} mapped to "a b", "q={{X}}" reaches the delegate as "q=a
     * b".
     */
    override fun substitute(input: String): String {
        var result = input
        for ((key, value) in dynamicPlaceholders) {
            result = result.replace(key, value)
        }
        return resolver.substitute(result)
    }

    /**
     * The order is the reverse of substitute(): the delegate runs first, then the dynamic values
     * are URL-encoded by ValueEncoder and inserted.
     */
    override fun substituteUrl(inputUrl: String): String {
        return applyPlaceholders(resolver.substituteUrl(inputUrl), ValueEncoder)
    }

    /**
     * The caller's transform is applied to the dynamic values first, then the delegate runs with
     * the same transform.
     */
    override fun substituteWith(input: String, transformValue: Function2<in String, in String, String>): String {
        return resolver.substituteWith(applyPlaceholders(input, transformValue), transformValue)
    }

    private object ValueEncoder : Function2<String, String, String> {
        override fun invoke(placeholder: String, value: String) = value.urlEncode()
    }

    /**
     * The indexOf check skips transformValue for placeholders absent from the text. HashMap
     * iteration order decides which key is replaced first when keys overlap.
     */
    private fun applyPlaceholders(input: String, transformValue: Function2<in String, in String, String>): String {
        var result = input
        for ((placeholder, value) in dynamicPlaceholders) {
            if (result.indexOf(placeholder) == -1) continue
            result = result.replace(placeholder, transformValue(placeholder, value))
        }
        return result
    }

    /**
     * Returns the delegate's aliases followed by the dynamic keys; an alias present in both
     * appears twice.
     */
    override fun getAliases(): Collection<String> {
            val original = resolver.getAliases().toMutableList()
            original += dynamicPlaceholders.keys
            return original
        }
    /**
     * Delegate only; dynamic placeholders are not included here or in getAliasMap.
     */
    override fun getValues(): Map<String, String> = resolver.getValues()
    override fun getAliasMap(): Map<String, String> = resolver.getAliasMap()
}
