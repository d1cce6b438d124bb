/*
 * Holds the process-wide resolver. It is a FlagValueProvider until activateFlags in FlagsModule
 * replaces it with the updated EntryState.
 */
package miterel

internal class FlagResolverRegistry {
    companion object {
        var resolver: FlagResolver = FlagValueProvider();
    }
}
