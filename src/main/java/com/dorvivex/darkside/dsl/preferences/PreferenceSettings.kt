/*
 * Binds an EditTextPreference to a Setting<String>: the current value fills its text and summary,
 * and each accepted edit is passed to the setter and becomes the new summary.
 */
package com.dorvivex.darkside.dsl.preferences

import androidx.preference.EditTextPreference
import androidx.preference.Preference

private fun onSettingChanged(value: Setting<String>,
                             preference: EditTextPreference,
                             pref: Preference?,
                             param: Any?): Boolean {
    value.setter(param as String)
    preference.summary = param
    // Returning true lets the preference accept the new text.
    return true
}

fun EditTextPreference.setting(value: Setting<String>) {
    val currentValue = value.getter()
    // Not persisting keeps the value out of SharedPreferences, so the Setting is the only place it
    // is stored.
    isPersistent = false
    summary = currentValue
    text = currentValue
    onPreferenceChangeListener = Preference.OnPreferenceChangeListener { pref, param ->
        onSettingChanged(value, this, pref, param)
    }
}
