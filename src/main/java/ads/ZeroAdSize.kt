package ads

import android.content.res.Resources

/**
 * Reports a height of zero for any width and as the default.
 */
class ZeroAdSize : AdHeightCalculator {
    override fun getHeightForWidth(res: Resources, width: Int): Int {
        return 0
    }

    override fun getDefaultHeight(res: Resources): Int {
        return 0
    }
}
