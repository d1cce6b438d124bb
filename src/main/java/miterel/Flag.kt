/*
 * Base for typed flags: both getters ask the registry's current resolver, differing only in the
 * boolean passed; subclasses convert values to and from JSON.
 */
package miterel

import com.yandex.xplat.common.JsonNode

abstract class Flag<T>(val name: String, val defaultValue: T) {
    open fun getValue(): T = FlagResolverRegistry.resolver.resolve(this, true)
    open fun getValueWithoutLogging(): T = FlagResolverRegistry.resolver.resolve(this, false)
    abstract fun parse(json: JsonNode): T?
    abstract fun serialize(value: T): JsonNode
}
