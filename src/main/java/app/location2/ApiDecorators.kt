/*
 * Wraps the content, mosaic and search APIs so that each wrapper returned by a decorate method is
 * built around the given API and this instance's single gate.
 */
package app.location2

import com.zennolix.android.model.api.ContentApi
import com.zennolix.android.model.api.MosaicApi
import com.zennolix.android.model.api.SearchApi
import com.zennolix.android.model.location.ChercherAreaSearchApiDecorator

class ApiDecorators(provider: ChercherAreaProvider) {

    /**
     * Built once per instance, so every wrapper from the three decorate methods shares this same
     * gate object.
     */
    private val decorator = ChercherAreaGate(provider)

    fun decorateContentApi(contentApi: ContentApi): ContentApi {
        return ChercherAwareContentApi(contentApi, decorator)
    }

    fun decorateMosaicApi(mosaicApi: MosaicApi): MosaicApi {
        return ChercherAwareMosaicApi(mosaicApi, decorator)
    }

    fun decorateSearchApi(searchApi: SearchApi): SearchApi {
        return ChercherAreaSearchApiDecorator(searchApi, decorator)
    }
}
