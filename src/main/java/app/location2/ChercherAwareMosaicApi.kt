package app.location2

import ak.j_2
import ak.u_2
import app.http.cache.CachePolicy
import com.zennolix.android.model.api.MosaicApi
import com.zennolix.android.model.mosaic.MosaicPage
import experiments.interceptor.ExperimentsHeaderInterceptor
import okhttp3.j0_2
import retrofit2.t_2

/**
 * Mosaic pages and blocks wait for the chercher area, at most a second, in the same way as content
 * requests. This lets the interceptor attach the area header to mosaic URLs.
 */
internal class ChercherAwareMosaicApi(private val api: MosaicApi, private val delegate: ChercherAreaGate) : MosaicApi {
  override fun getPage(pageSlug: String, experimentId: String?, versionId: String?, next: String?, scrollToBlock: String?, cachePolicyTag: CachePolicy, excludeAbParamsTag: ExperimentsHeaderInterceptor.ExperimentsTag?): u_2<t_2<MosaicPage>> {
    return delegate.afterChercherAreaSingle(api.getPage(pageSlug, experimentId, versionId, next, scrollToBlock, cachePolicyTag, excludeAbParamsTag))
  }

  override fun getBlocks(ids: Iterable<String>): j_2<j0_2> {
    return delegate.afterChercherArea(api.getBlocks(ids))
  }
}
