/*
 * Holds one experiment override, identified by its source key and name.
 */
package experiments.dev

data class DevExperiment(
    val sourceKey: String,
    val name: String,
    val value: ExperimentValue
)
