package com.yandex.passport.internal.ui.domik.webam

import android.content.Context
import com.yandex.passport.internal.properties.PassportProperties
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds one per call for the EULA performer, and no
 * code calls a member, so it holds only what the graph passes.
 */
class WebAmEulaSupport @Inject constructor(context: Context, properties: PassportProperties)
