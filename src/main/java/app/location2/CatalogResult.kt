/*
 * Pairs an optional catalogs payload with the status of loading it.
 */
package app.location2

import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.protobuf.content.v3.mobile.Catalogs

class CatalogResult(val catalogs: Catalogs?, val result: ContentRepository.ResultStatus)
