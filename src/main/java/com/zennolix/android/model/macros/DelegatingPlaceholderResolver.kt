package com.zennolix.android.model.macros

import java.util.concurrent.atomic.AtomicReference

/**
 * Перенаправляет вызовы резолверу, заданному через [setDelegate] (задаётся только один раз).
 * Пока он не задан, возвращаются пустые значения
 */
class DelegatingPlaceholderResolver : PlaceholderResolver {

    /**
     * Atomic so a delegate set on one thread is seen by readers on others.
     */
    private val delegate = AtomicReference<PlaceholderResolver>()

    fun setDelegate(placeholderResolver: PlaceholderResolver) {
        // Only the first delegate is kept; later calls are ignored without error.
        delegate.compareAndSet(null, placeholderResolver)
    }

    /**
     * Until a delegate is set, every method returns an empty result; substitute returns "" rather
     * than its input.
     */
    override fun resolveAlias(placeholderAlias: String) = delegate.get()?.resolveAlias(placeholderAlias) ?: ""

    override fun resolvePlaceholder(placeholder: MacroPlaceholder) = delegate.get()?.resolvePlaceholder(placeholder) ?: ""

    override fun substitute(input: String) = delegate.get()?.substitute(input) ?: ""

    override fun substituteUrl(inputUrl: String) = delegate.get()?.substituteUrl(inputUrl) ?: ""

    override fun substituteWith(input: String, transformValue: Function2<in String, in String, String>) =
        delegate.get()?.substituteWith(input, transformValue) ?: ""

    override val aliases: Collection<String>
        get() = delegate.get()?.aliases ?: emptyList()

    override val values: Map<String, String>
        get() = delegate.get()?.values ?: emptyMap()

    override val aliasMap: Map<String, String>
        get() = delegate.get()?.aliasMap ?: emptyMap()
}
