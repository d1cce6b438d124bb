/*
 * Resolves an offer's metaId from the local offer table. It returns null when the offer is absent,
 * its metaId is null, or the metaId equals Entity2.EMPTY_ID.
 */
package app.cart2

import app.catalog.db.OfferDao
import com.zennolix.android.model.entity.Entity2
import okio.ByteString

internal class OfferDaoMetaIdProvider(private val offerDao: OfferDao) : (ByteString) -> ByteString? {

    override fun invoke(p1: ByteString): ByteString? {
        val metaId = offerDao.getById(p1)?.metaId
        return if (metaId?.equals(Entity2.EMPTY_ID) == false) {
            metaId
        } else {
            null
        }
    }

}
