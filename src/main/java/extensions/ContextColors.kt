package extensions

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.zennolix.android.ui.common.HexColors

/**
 * The colour the hex string gives, or the fallback colour resource when it is empty or does not
 * parse.
 */
@ColorInt
fun Context.getColorOrFallback(color: String, @ColorRes fallback: Int): Int =
    HexColors.parseHexColor(color) ?: ContextCompat.getColor(this, fallback)
