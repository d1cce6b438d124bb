/*
 * Declares how a flag's value is resolved; logExposure tells the resolver whether to record the
 * access.
 */
package miterel

interface FlagResolver {
    fun <T> resolve(flag: Flag<T>, logExposure: Boolean): T
}
