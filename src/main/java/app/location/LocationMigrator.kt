/*
 * Contract for registering city migrations and running them; migrate may block, so it runs on a
 * worker thread.
 */
package app.location

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.zennolix.android.model.entity.Location

interface LocationMigrator {

    @AnyThread
    fun addMigration(migration: LocationMigration)

    @WorkerThread
    fun migrate(locationFacade: LocationFacade, location: Location?)
    
}
