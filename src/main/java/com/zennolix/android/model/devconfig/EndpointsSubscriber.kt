/*
 * Switches the endpoints repository to a named environment once configs first report diagnostics.
 * It does nothing when the name is blank.
 */
package com.zennolix.android.model.devconfig

import com.zennolix.android.model.calibrator.Configs
import io.reactivex.disposables.Disposable
import app.endpoints.EndpointsRepository

class EndpointsSubscriber(private val endpoints: String) {

    private var subscription: Disposable? = null

    fun subscribeEndpoints(configs: Configs, endpointsRepository: EndpointsRepository) {
        if (endpoints.isNullOrBlank()) return
        // Only the first diagnostics emission triggers the switch. onTerminateDetach releases
        // upstream and observer references after termination.
        subscription = configs.observeDiagnostics()
            .firstElement()
            .onTerminateDetach()
            .subscribe { endpointsRepository.selectEnvironment(endpoints) }
    }

}
