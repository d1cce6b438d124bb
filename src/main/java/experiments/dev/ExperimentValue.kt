/*
 * Holds an experiment's values as a set of strings, parsed from and written back to
 * comma-separated text. Equality and hash depend only on that set, so order is ignored.
 */
package experiments.dev

class ExperimentValue(val values: Set<String>){

    constructor(value: String) : this(value.trim().split(",").toSet())

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperimentValue) return false

        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String = values.joinToString(",")

}
