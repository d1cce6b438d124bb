package app.catalog.location

import ak.j_2
import ak.o_2

internal interface LocationInfoRepository {
    
    /**
     * Stream of location events; each one can be passed to loadRetailers.
     */
    val events: o_2<LocationEvent>
    
    /**
     * @return actual query results for provided location area.
     */
    fun loadRetailers(event: LocationEvent): j_2<RetailerCollections>
}
