package miterel

class FeatureFlags {
    companion object {
        fun createFlag(name: String, defaultValue: Boolean): BooleanFlag {
            return BooleanFlag(name, defaultValue)
        }

        /**
         * Defaults to false under the key "miterel.flush.enabled".
         */
        val flushEnabledFlag: BooleanFlag = createFlag("miterel.flush.enabled", false)
    }
}
