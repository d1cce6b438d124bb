/*
 * Checks content entities from the API against their own rules and against the local shop
 * repository, and sends any problem to error reporting. validate requires both retailer types and
 * segments to be non-empty, with an id on every item. It then compares their counts with the
 * stored ones. onLoadError reports a failed load. Each report carries the stored counts and, when
 * given, the API counts.
 */
package app.location2

import app.analytics.ErrorReporting
import app.data.ShopRepository
import com.zennolix.protobuf.content.v3.mobile.Entities

class ContentEntitiesChecker(
    private val contentRepo: ShopRepository,
    private val errorReporter: ErrorReporting
) {
    /**
     * Produces, for example, "db[retailerTypes=3 segments=5], api[retailerTypes=3 segments=4]";
     * the api part is left out when no proto is given.
     */
    private fun buildDescription(entitiesProto: Entities?) = buildString {
        fun appender(retailerTypes: Collection<*>, segments: Collection<*>) {
            append("retailerTypes=").append(retailerTypes.size)
            append(" segments=").append(segments.size)
        }
        append("db[")
        appender(contentRepo.getRetailerTypes(), contentRepo.getSegments())
        append("]")
        if (entitiesProto != null) {
            append(", api[")
            appender(entitiesProto.retailerTypes, entitiesProto.segments)
            append("]")
        }
    }

    private fun hasValidEntities(entities: Entities): Boolean {
        return entities.retailerTypes.run {
            isNotEmpty() && all { it.id != null }
        } && entities.segments.run {
            isNotEmpty() && all { it.id != null }
        }
    }

    private fun sizesMatch(repo: ShopRepository, entitiesProto: Entities): Boolean {
        return repo.getRetailerTypes().size == entitiesProto.retailerTypes.size &&
                repo.getSegments().size == entitiesProto.segments.size
    }

    private fun reportError(key: String, entities: Entities?, exc: Throwable?) {
        val description = buildDescription(entities)
        errorReporter.reportError(key, description, exc)
    }

    fun validate(entitiesProto: Entities) {
        if (!hasValidEntities(entitiesProto)) {
            reportError(
                "api.content.entities.data.invalid",
                entitiesProto,
                null
            )
            // Invalid API data stops here, so the count comparison runs only on data that passed
            // the checks.
            return
        }

        if (!sizesMatch(contentRepo, entitiesProto)) {
            reportError(
                "db.content.entities.data.corrupted",
                entitiesProto,
                null
            )
        }
    }

    fun onLoadError(e: Throwable) {
        reportError("api.content.entities.data.unavailable", null, e)
    }
}
