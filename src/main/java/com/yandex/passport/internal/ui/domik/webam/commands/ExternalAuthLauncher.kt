package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.lifecycle.LifecycleOwner

interface ExternalAuthLauncher {

    /**
     * The outcome reaches the caller only as a success flag through onResult.
     */
    fun launch(
        packageName: String,
        action: String,
        url: String,
        owner: LifecycleOwner,
        onResult: (isSuccess: Boolean) -> Unit
    )

}
