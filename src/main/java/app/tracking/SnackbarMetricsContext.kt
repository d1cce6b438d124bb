/*
 * Snackbar metrics value with equality on both fields; the secondary constructor takes the slug
 * and error type from a SnackbarManager.Type.
 */
package app.tracking

import com.zennolix.android.ui.common.components.SnackbarManager

data class SnackbarMetricsContext(val slug: String, val errorType: String?) {

    constructor(type: SnackbarManager.Type) : this(type.value, type.errorType)
}
