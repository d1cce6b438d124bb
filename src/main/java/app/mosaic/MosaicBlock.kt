/*
 * A block entry from a mosaic page, compared field by field: equals and hashCode both use id,
 * type, slug, params, skeleton and priority. toKey has the params build a typed BaseBlock and
 * takes that block's key, so the key id comes from the built block, such as
 * "retailerCollectionShops"; with no params the key is this id alone.
 */
package app.mosaic

import com.zennolix.android.model.mosaic.MosaicNativeBody
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
class MosaicBlock(
    val id: String,
    val type: String,
    val slug: String,
    val params: BlockFactory?,
    val skeleton: MosaicSkeleton?,
    val priority: Int
) {
    /**
     * Transient, so field-based JSON adapters skip it; null unless the skeleton body is a
     * MosaicNativeBody.
     */
    @Transient
    val bodyId: Int? = (skeleton?.body as? MosaicNativeBody)?.height

    fun toKey(): MosaicKey {
        return if (params != null) {
            params.createBlock(this).toKey()
        } else {
            MosaicKey(id, null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MosaicBlock) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (slug != other.slug) return false
        if (params != other.params) return false
        if (skeleton != other.skeleton) return false
        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (skeleton?.hashCode() ?: 0)
        result = 31 * result + priority
        return result
    }

    override fun toString(): String {
        return "MosaicBlock(id=$id, type=$type, slug=$slug, params=$params, skeleton=$skeleton, priority=$priority)"
    }
}
