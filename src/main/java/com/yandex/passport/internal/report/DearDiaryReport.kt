package com.yandex.passport.internal.report

/**
 * Root of the dear_diary tree; the methods, params and upload paths hang beneath it.
 */
internal object DearDiaryReport : EventPath(
    id = "dear_diary"
) {
    internal object MethodsReport : EventPath(
        unit = DearDiaryReport,
        id = "methods"
    ) {
        internal class MethodValueReport(value: String) : EventPath(
            unit = MethodsReport,
            id = value
        )
    }

    internal object ParamsReport : EventPath(
        unit = DearDiaryReport,
        id = "params"
    ) {
        internal class ParamValueReport(value: String) : EventPath(
            unit = ParamsReport,
            id = value
        ) {
            /**
             * Inner class, so each nested path is parented to the ParamValueReport instance that
             * created it.
             */
            internal inner class NestedParamValueReport(value: String) : EventPath(
                unit = this@ParamValueReport,
                id = value
            )
        }
    }

    internal object UploadReport : EventPath(
        unit = DearDiaryReport,
        id = "upload"
    )
}
