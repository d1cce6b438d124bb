/*
 * Detector that reads each experiment's ZENNOLIX_API_CONTENT source, or an empty map when absent,
 * and on change asks the main presenter for a forced data update.
 */
package experiments.interceptor

import com.zennolix.android.model.MainPresenter

class MainScreenRefreshTrigger(
  private val mainPresenter: () -> MainPresenter
) : ExperimentsChangeDetector(
  paramMapper = { experiment ->
    val apiContent = experiment.CONTEXT.ZENNOLIX.source["ZENNOLIX_API_CONTENT"]
    apiContent ?: emptyMap()
  }
) {

  override fun onExperimentsChanged() {
    // The presenter is resolved only when a change fires, not when the trigger is built.
    val presenter = mainPresenter()
    presenter.requestDataUpdate(true)
  }

}
