/*
 * Looks up an offer through the content API, blocking the calling thread. It returns the offer's
 * metaId, or null when the offer is null.
 */
package app.cart2

import com.zennolix.android.model.api.ContentApi
import com.zennolix.android.model.uuidToString
import okio.ByteString

internal class ContentApiMetaIdProvider(private val contentApi: ContentApi) : (ByteString) -> ByteString? {

    override fun invoke(p1: ByteString): ByteString? {
        val offer = contentApi.getOffer(p1.uuidToString(), null).blockingGet()
        return offer?.metaId
    }
}
