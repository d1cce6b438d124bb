/*
 * Persists experiment overrides as string entries keyed by the source key and name joined with a
 * dot. Each value is stored in its comma-joined text form, and entries are read back into
 * DevExperiment objects.
 */
package experiments.dev

import android.util.Log
import app.data.AppPreferences
import app.util.CrashLogger
import app.util.stackTraceString

class ExperimentPrefsStore(sharedPrefs: AppPreferences) {

    private val prefs = sharedPrefs.overriddenExperimentsPrefs()
    private val delimiter = "."

    private fun toKey(experiment: DevExperiment) : String {
        // This rejection keeps every stored key splittable by parseKey into exactly two parts,
        // before anything is written.
        if (experiment.name.contains(delimiter) || experiment.sourceKey.contains(delimiter)) {
            throw IllegalArgumentException("Experiment source and name must not contain delimiter")
        }
        return "${experiment.sourceKey}.${experiment.name}"
    }

    private fun parseKey(key: String) : Pair<String, String> {
        val splat = key.split(delimiter)
        if (splat.size != 2) {
            throw IllegalStateException("Key has invalid structure")
        }
        return splat[0] to splat[1]
    }

    fun loadAll(): List<DevExperiment> {
        // Any failure, such as a single key without exactly one dot, discards every entry and
        // returns an empty list rather than a partial one.
        try{
            // Each stored value is turned back into text and split on commas, so a set saved as
            // a,b loads as {a, b}.
            return prefs.all.map {
                val (sourceKey, name) = parseKey(it.key)
                DevExperiment(
                    sourceKey = sourceKey,
                    name = name,
                    value = ExperimentValue(it.value.toString())
                )
            }
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val stackTrace = stackTraceString(e)
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
            }
            return emptyList()
        }
    }

    fun remove(experiment: DevExperiment) {
        val key = toKey(experiment)
        with(prefs.edit()) {
            remove(key)
            apply()
        }
    }

    fun save(experiment: DevExperiment) {
        val key = toKey(experiment)
        // Saving a pair that already exists overwrites its earlier value under the same key.
        with(prefs.edit()) {
            putString(key, experiment.value.toString())
            apply()
        }
    }

}
