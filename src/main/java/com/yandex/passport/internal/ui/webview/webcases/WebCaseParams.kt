package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.EnvironmentClients

/**
 * What a [WebCase] is built from: the screen, the environment, the clients of the environments and
 * the arguments the screen was started with.
 */
class WebCaseParams(
    val activity: Activity,
    val environment: Environment,
    val clientChooser: EnvironmentClients,
    val data: Bundle
)
