/*
 * Wraps a parsed div block with its id and key. Instances with equal keys compare equal even when
 * their data objects differ.
 */
package app.mosaic

import com.yandex.div2.DivData

/**
 * Equality and hash code depend only on [dataKey].
 */
class MosaicDivBlockData(
    val id: String,
    val data: DivData,
    val dataKey: MosaicDivBlockDataKey,
) {

    override fun equals(other: Any?): Boolean {
        return this === other || (other is MosaicDivBlockData && dataKey == other.dataKey)
    }

    override fun hashCode(): Int {
        return dataKey.hashCode()
    }
}
