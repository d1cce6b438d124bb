package com.yandex.passport.internal.features

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat

/**
 * The debug screen's list: one switch per feature (its description, on when the feature is) and a
 * reset button that runs the registry's reset. Written from its caller (DebugFeatureActivity).
 */
internal class FeatureListUi(
    private val context: Context,
    private val features: () -> List<PassportFeature>,
    private val reset: () -> Unit,
    private val onToggle: (PassportFeature, Boolean) -> Unit,
) {
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    val root = ScrollView(context).apply { addView(list) }

    init {
        fill()
    }

    private fun fill() {
        list.removeAllViews()
        list.addView(Button(context).apply {
            text = "Reset"
            setOnClickListener {
                reset()
                fill()
            }
        })
        features().forEach { feature ->
            list.addView(SwitchCompat(context).apply {
                text = feature.description
                isChecked = feature.isEnabled
                setOnCheckedChangeListener { _, isChecked -> onToggle(feature, isChecked) }
            })
        }
    }
}
