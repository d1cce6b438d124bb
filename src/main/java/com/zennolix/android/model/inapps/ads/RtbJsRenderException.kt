package com.zennolix.android.model.inapps.ads

/**
 * A render error the rtb-js layout reported: its code is the message, with the layout's text.
 */
class RtbJsRenderException(code: String, val text: String) : Exception(code)
