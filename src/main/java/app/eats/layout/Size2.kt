/*
 * Size values that Gson maps to the JSON strings small and normal.
 */
package app.eats.layout

import com.google.gson.annotations.SerializedName

enum class Size2 {
    @SerializedName("small")
    SMALL,

    @SerializedName("normal")
    NORMAL
}
