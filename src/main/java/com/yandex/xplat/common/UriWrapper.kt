package com.yandex.xplat.common

import android.net.Uri

public class UriWrapper(val uri: Uri) : ParsedUrl {
    /**
     * Returns the URI as Uri.toString() gives it, with no re-encoding.
     */
    override fun asString(): String {
        return uri.toString()
    }
}
