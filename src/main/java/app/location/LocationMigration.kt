/*
 * Predicate deciding whether a selected city must be fetched again.
 */
package app.location

import androidx.annotation.AnyThread
import com.zennolix.android.model.entity.Location

interface LocationMigration {

    @AnyThread
    fun matches(selectedCity: Location): Boolean

}
