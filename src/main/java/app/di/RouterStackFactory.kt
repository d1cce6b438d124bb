/*
 * Builds the dev RouterStack via createDevStack around a freshly made DevScreenController on each
 * invoke.
 */
package app.di

import app.dev.createDevStack
import com.zennolix.android.model.navigation.RouterStack
import dev.DevScreenController

internal object RouterStackFactory : () -> RouterStack {
    override fun invoke(): RouterStack {
        return createDevStack(DevScreenController())
    }
}
