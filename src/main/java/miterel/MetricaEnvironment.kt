/*
 * Declares the sink that receives flag data as string key-value environment entries.
 */
package miterel

interface MetricaEnvironment {
    fun setEnvironmentValues(map: Map<String, String>)
}
