/*
 * Forwards each PlaceholderResolver call to a resolver that is set later and held in an
 * AtomicReference. Until one is set, the string methods return "" and the collection methods
 * return empty collections.
 */
package com.zennolix.android.model.macros

import java.util.concurrent.atomic.AtomicReference

/**
 * Перенаправляет вызовы резолверу, заданному через [setDelegate] (задаётся только один раз).
 * Пока он не задан, возвращаются пустые значения
 */
class DelegatingPlaceholderResolver : PlaceholderResolver {

    private val delegate = AtomicReference<PlaceholderResolver>()

    fun setDelegate(placeholderResolver: PlaceholderResolver) {
        // compareAndSet against null means the first resolver set is the one kept; later calls are
        // ignored silently.
        delegate.compareAndSet(null, placeholderResolver)
    }

    override fun resolveAlias(placeholderAlias: String) = delegate.get()?.resolveAlias(placeholderAlias) ?: ""

    override fun resolvePlaceholder(placeholder: MacroPlaceholder) = delegate.get()?.resolvePlaceholder(placeholder) ?: ""

    /**
     * While no delegate is set, this returns "" rather than the unchanged input, and substituteUrl
     * and substituteWith do the same.
     */
    override fun substitute(input: String) = delegate.get()?.substitute(input) ?: ""

    override fun substituteUrl(inputUrl: String) = delegate.get()?.substituteUrl(inputUrl) ?: ""

    override fun substituteWith(input: String, transformValue: Function2<in String, in String, String>) =
        delegate.get()?.substituteWith(input, transformValue) ?: ""

    override fun getAliases(): Collection<String> = delegate.get()?.getAliases() ?: emptyList()

    override fun getValues(): Map<String, String> = delegate.get()?.getValues() ?: emptyMap()

    override fun getAliasMap(): Map<String, String> = delegate.get()?.getAliasMap() ?: emptyMap()
}
