/*
 * Decides whether experiment parameters changed between the previous experiment list and the
 * current Experiments, and runs a subclass reaction when they did. checkChanges asks
 * hasChangedParams, which uses the optional paramMapper to turn each experiment into a map of
 * names to value sets. It then builds one merged map for each side and compares the two maps. With
 * no mapper, nothing counts as changed unless a subclass overrides hasChangedParams.
 */
package experiments.interceptor

import android.util.Log
import app.util.CrashLogger
import com.zennolix.android.dto.Experiment
import com.zennolix.android.model.Experiments

sealed class ExperimentsChangeDetector protected constructor(
  private val paramMapper: ((experiment: Experiment) -> Map<String, Set<String>>)?
) {

  data class ChangesContext(val isNeedClearStack: Boolean, val isFirstStart: Boolean)

  fun checkChanges(
    prevExperiments: List<Experiment>,
    experiments: Experiments,
    changesContext: ChangesContext
  ): Boolean = when {
    /**
     * The reaction runs before checkChanges returns, and only when the check reports a change.
     */
    hasChangedParams(prevExperiments, experiments, changesContext) -> {
      onExperimentsChanged()
      true
    }

    else -> {
      false
    }
  }

  abstract fun onExperimentsChanged()

  /**
   * changesContext is unused here and is only available to overriding subclasses.
   */
  protected open fun hasChangedParams(
    prevExperiments: List<Experiment>,
    experiments: Experiments,
    changesContext: ChangesContext
  ): Boolean = when (paramMapper) {
    null -> false
    else -> compareParams(prevExperiments, experiments, paramMapper)
  }

  private fun compareParams(
    prevExperiments: List<Experiment>,
    experiments: Experiments,
    paramMapper: (experiment: Experiment) -> Map<String, Set<String>>
  ): Boolean {
    val prevParams = Experiments.mergeSources(prevExperiments, paramMapper)
    val currentParams = Experiments.collectSources(experiments, paramMapper)
    if (CrashLogger.isLoggingEnabled()) {
      val msg = "current=$experiments, prevParams=$prevParams, currentParams=$currentParams"
      val tag = CrashLogger.extractClassTag(Throwable())
      val threadName = Thread.currentThread().name
      Log.d("Lessy", "$tag $threadName $msg")
    }
    // Plain equality: the maps differ if any key is added, removed or maps to a different set.
    return prevParams != currentParams
  }
}
