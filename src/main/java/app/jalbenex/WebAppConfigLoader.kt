/*
 * configSubject emits the layout config once the resource manager reports its resources ready.
 * Registration and waiting start as soon as the object is built. With a configSource they start
 * only after it succeeds, and its value is ignored. Its error fails the subject instead. The
 * subject keeps the result for late subscribers.
 */
package app.jalbenex

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.calibrator.WebAppResourceManager

class WebAppConfigLoader(
        val config: LayoutWebAppConfig,
        resourceManager: WebAppResourceManager,
        configSource: Single<WebAppConfig>? = null
) {
    val configSubject: SingleSubject<WebAppConfig>

    init {
        this.configSubject = SingleSubject.create()
        if (configSource == null) {
            resourceManager.registerConfig(config, config.layoutAssets)
            resourceManager.waitResources(config.name)
                    .toSingleDefault(config)
                    .subscribe(configSubject)
        } else {
            configSource.flatMap { _ ->
                resourceManager.registerConfig(config, config.layoutAssets)
                resourceManager.waitResources(config.name)
                        .toSingleDefault(config)
            }.subscribe(configSubject)
        }
    }
}
