/*
 * Delays each MosaicApi call until ChercherAreaGate's bounded wait for the chercher area ends, and
 * forwards every argument unchanged.
 */
package app.location2

import io.reactivex.Maybe
import io.reactivex.Single
import app.http.cache.CachePolicy
import com.zennolix.android.model.api.MosaicApi
import com.zennolix.android.model.mosaic.MosaicPage
import experiments.interceptor.ExperimentsHeaderInterceptor
import okhttp3.ResponseBody
import retrofit2.Response

internal class ChercherAwareMosaicApi(private val api: MosaicApi, private val delegate: ChercherAreaGate) : MosaicApi {
  override fun getPage(pageSlug: String, experimentId: String?, versionId: String?, next: String?, scrollToBlock: String?, cachePolicyTag: CachePolicy, excludeAbParamsTag: ExperimentsHeaderInterceptor.ExperimentsTag?): Single<Response<MosaicPage>> {
    // The gate adds at most about one second before the page Single is subscribed.
    return delegate.afterChercherAreaSingle(api.getPage(pageSlug, experimentId, versionId, next, scrollToBlock, cachePolicyTag, excludeAbParamsTag))
  }

  override fun getBlocks(ids: Iterable<String>): Maybe<ResponseBody> {
    // Blocks come back as a raw body and are waited on the same way.
    return delegate.afterChercherArea(api.getBlocks(ids))
  }
}
