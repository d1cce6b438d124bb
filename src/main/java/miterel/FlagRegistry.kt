/*
 * Shared registry that wraps each added flag as a function flag, keyed by the flag's name, and
 * lists the wrappers.
 */
package miterel

import com.yandex.xplat.common.setEntry
import com.yandex.xplat.common.toList
import com.yandex.xplat.common.valuesOf

open class FlagRegistry {
    companion object {
        @JvmStatic
        val instance = FlagRegistry()
    }

    private val flags = mutableMapOf<String, FunctionFlag>()

    open fun <T> addFlag(flag: Flag<T>): Flag<T> {
        // Entries are keyed by name, so adding a second flag with the same name replaces the
        // stored entry.
        flags.setEntry(flag.name, FunctionFlag.create(flag))
        // Returns the caller's flag unchanged, not the stored wrapper.
        return flag
    }

    open fun getFlagList(): List<FunctionFlag> {
        return flags.valuesOf().toList()
    }
}
