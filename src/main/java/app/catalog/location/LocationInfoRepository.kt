package app.catalog.location

import io.reactivex.Maybe
import io.reactivex.Observable

interface LocationInfoRepository {
    
    /**
     * Stream of location events; each one can be passed to loadRetailers.
     */
    val events: Observable<LocationEvent>
    
    /**
     * @return actual query results for provided location area.
     */
    fun loadRetailers(event: LocationEvent): Maybe<RetailerCollections>
}
