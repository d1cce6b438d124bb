package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.lifecycle.LifecycleOwner

interface ExternalAuthLauncher {

    /**
     * The outcome reaches the caller through onFinished: true saved, false a save error, null
     * cancelled.
     */
    fun launch(
        login: String,
        password: String,
        cookie: String?,
        lifecycleOwner: LifecycleOwner,
        onFinished: (Boolean?) -> Unit
    )

}
