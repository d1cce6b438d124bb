/*
 * Turns an in-app DTO, resolved message and metric context into a dialog loader.
 */
package app.inapp2

import com.zennolix.android.dto.InAppDto
import com.zennolix.android.ui.dialogs.DialogLoader

interface InAppDialogFactory {

    fun createDialog(dto: InAppDto, content: InAppMessage, metricContext: InAppMetricContext): DialogLoader
}
