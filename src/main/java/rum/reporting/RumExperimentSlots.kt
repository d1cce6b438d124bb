package rum.reporting

/**
 * Experiment slots joined into a single attribute value.
 */
data class RumExperimentSlots(val slots: String) {

    /**
     * Example: [("e1","2"), ("e3","0")] gives "e1,e1,2;e3,e3,0"; an empty collection gives an
     * empty string.
     */
    companion object {

        /**
         * Creates new [RumExperimentSlots] instance from the provided experiment-bucket pairs.
         */
        fun fromExperimentBuckets(experimentIdBuckets: Collection<Pair<String, String>>): RumExperimentSlots =
            RumExperimentSlots(
                // id,id,bucket;id,id,bucket;...
                slots = experimentIdBuckets
                    .joinToString(SLOTS_SEPARATOR) { (id, bucket) -> "$id,$id,${bucket}" },
            )

        private const val SLOTS_SEPARATOR = ";"

    }
}
