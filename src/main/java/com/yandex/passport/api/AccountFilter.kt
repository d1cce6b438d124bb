package com.yandex.passport.api

import com.yandex.passport.internal.entities.Filter
import java.util.EnumSet

/**
 * A set of values describing which accounts are accessible
 */
public interface AccountFilter {
    /**
     * Primary environment to work in
     */
    public val primaryEnvironment: EnvironmentValue?

    /**
     * Fallback environment
     */
    public val fallbackEnvironment: EnvironmentValue?

    /**
     * Partitions of the filter
     */
    public val context: PassportPartitions

    /**
     * Types of supported account
     */
    public val types: EnumSet<AccountType>?

    /**
     * Builder creating an [AccountFilter]
     */
    public interface FilterBuilder : AccountFilter {
        /**
         * Account types to accept
         */
        public fun setTypes(vararg types: AccountType): FilterBuilder

        /**
         * Create configured filter
         */
        public fun build(): AccountFilter

        /**
         * Working environment to use
         */
        public fun setPrimaryEnvironment(primaryEnvironment: EnvironmentValue?): FilterBuilder

        // This and setAdditionalOption return Unit, unlike the other setters, so either one ends a
        // call chain.
        public fun setOption(option: AccountType)

        public fun setAdditionalOption(option: AccountType)

        public companion object {
            // Each call creates a new Filter.FilterBuilder. Because the builder is itself an
            // AccountFilter, its properties can be read before build().
            public fun createBuilder(): AccountFilter.FilterBuilder =
                Filter.FilterBuilder()
        }
    }
}
