/*
 * Turns an ISO date-time string into timeInMillis; a null parse result becomes 0.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.DateUtils2

internal object IsoDateToMillis : Function1<String, Long> {
    override operator fun invoke(it: String): Long {
        return DateUtils2.parseIsoDateTime(it)?.timeInMillis ?: 0
    }
}
