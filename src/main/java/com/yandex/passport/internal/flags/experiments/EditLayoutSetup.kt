package com.yandex.passport.internal.flags.experiments

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import darkside.views.DslFrameLayout

@Suppress("FunctionName")
internal class EditLayoutSetup(
    private val dslFrameLayout: DslFrameLayout,
) : (EditText) -> Unit {
    override fun invoke(edit: EditText) {
        // The edit field starts hidden; the label shows until editing begins.
        edit.visibility = View.GONE
        // Params come from the frame layout. The wrap_content values are then
        // replaced so the field fills the parent.
        val params = dslFrameLayout.generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        edit.layoutParams = params
    }
}
