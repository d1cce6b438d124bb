/*
 * Declares a tree of EventPath nodes under dear_diary, each node passing its parent so that the
 * path can be built from root to leaf.
 */
package com.yandex.passport.internal.report

internal object DearDiaryReport : EventPath(
    value = "dear_diary"
) {
    internal object MethodsReport : EventPath(
        parent = DearDiaryReport,
        value = "methods"
    ) {
        /**
         * Created per method name, so this leaf's value comes from the caller rather than being
         * fixed.
         */
        internal class MethodValueReport(value: String) : EventPath(
            parent = MethodsReport,
            value = value
        )
    }

    internal object ParamsReport : EventPath(
        parent = DearDiaryReport,
        value = "params"
    ) {
        internal class ParamValueReport(value: String) : EventPath(
            parent = ParamsReport,
            value = value
        ) {
            /**
             * Declared as an inner class, so each nested node uses the enclosing ParamValueReport
             * instance as its parent, adding one more level below that parameter.
             */
            internal inner class NestedParamValueReport(value: String) : EventPath(
                parent = this@ParamValueReport,
                value = value
            )
        }
    }

    internal object UploadReport : EventPath(
        parent = DearDiaryReport,
        value = "upload"
    )
}
