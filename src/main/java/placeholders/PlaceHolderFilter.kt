/*
 * Decides for each MacroPlaceholder whether it may currently be offered.
 */
package placeholders

import com.zennolix.android.model.macros.MacroPlaceholder

interface PlaceHolderFilter {

    fun isAvailable(placeHolder: MacroPlaceholder): Boolean
}
