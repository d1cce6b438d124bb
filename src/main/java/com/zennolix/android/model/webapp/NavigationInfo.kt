/*
 * Carries navigation state as a history length and the JSON-encoded name of the current screen of
 * the last stack. It can be written into a web page as JSON and passed through a Parcel. Both are
 * built from the two stored values.
 */
package com.zennolix.android.model.webapp

import android.os.Parcel
import android.os.Parcelable
import navigation.StackEntry
import app.webview.JsonText
import app.webview.JsonValue

class NavigationInfo(private val historyLength: Int, private val stackSlugJson: String) : Parcelable, JsonValue {

    /**
     * historyLength counts the entries before the last one, clamped at 0. For example, 3 entries
     * give 2, and 0 or 1 entry give 0. The slug is encoded once here, so toJsonString can insert
     * it as is.
     */
    constructor(stackEntries: List<StackEntry>) : this(
        historyLength = (stackEntries.size - 1).coerceAtLeast(0),
        stackSlugJson = JsonText.fromString(lastStackSlug(stackEntries)).toJsonString()
    )

    override fun toJsonString(): String {
        // stackSlugJson is already a JSON string literal, so it is inserted without quotes or
        // escaping.
        return """{"stack":$stackSlugJson,"historyLength":$historyLength}"""
    }

    override fun describeContents(): Int = 0

    /**
     * The int must be written before the string, because createFromParcel reads them in that
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(historyLength)
        out.writeString(stackSlugJson)
    }

    companion object {

        private fun lastStackSlug(stackEntries: List<StackEntry>): String {
            // Falls back to an empty name when the list, the stack or the screen name is missing.
            return stackEntries.lastOrNull()?.stack?.currentScreenName().orEmpty()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NavigationInfo> = NavigationInfoCreator()
    }

    class NavigationInfoCreator : Parcelable.Creator<NavigationInfo> {

        override fun createFromParcel(parcel: Parcel): NavigationInfo {
            // The string is assumed non-null, as writeToParcel always writes one.
            return NavigationInfo(historyLength = parcel.readInt(), stackSlugJson = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NavigationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
