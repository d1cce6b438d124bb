package app.widget2

import com.zennolix.android.model.widget.WidgetInfo

/**
 * Simple data source which keeps information on widgets instances state.
 */
interface WidgetRepository {
    /**
     * Updates data for [type] widget.
     *
     * @param type the type of widget to update.
     * @param uuids new state of widgets UUIDs in a map where key is AppWidget id and value is own widget uuid
     */
    fun updateWidget(
        type: WidgetReporter.WidgetType,
        uuids: Map<Int, String>? = null,
        updateTimestamp: Long? = null,
        status: WidgetReporter.WidgetStatus? = null
    )

    /**
     * Return type is non-null, so a type with nothing stored still yields a WidgetInfo whose uuids
     * callers read directly.
     */
    fun getWidgetInfo(type: WidgetReporter.WidgetType): WidgetInfo
}
