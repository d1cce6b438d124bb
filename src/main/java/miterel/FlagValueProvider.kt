/*
 * Resolves each flag to its default value and ignores the exposure-logging argument.
 */
package miterel

class FlagValueProvider : FlagResolver {

    override fun <T> resolve (flag: Flag<T>, logExposure: Boolean): T {
        return flag.defaultValue
    }
}
