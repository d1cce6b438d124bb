/*
 * Reports a Bundle as quoted key-value pairs joined by commas, such as 'a': '1', 'b': 'x', or null
 * when absent.
 */
package com.yandex.passport.internal.report

import android.os.Bundle

class BundleParam(
    bundle: Bundle?
) : ReportParam {

    override val name: String = "bundle"

    override val value: String = bundle?.let { formatBundle(it) } ?: "null"

    private fun formatBundle(bundle: Bundle): String =
        bundle.keySet().joinToString(separator = ", ") { "'$it': '${bundle[it]}'" }
}
