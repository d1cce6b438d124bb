/*
 * Passes both integers and the nullable Intent unchanged to
 * component.featureFlags().handleActivityResult, looking featureFlags up on every call.
 */
package app.di

import android.content.Intent

internal class ActivityResultRouter(
    private val component: AppComponent2
) : (Int, Int, Intent?) -> Unit {
    override operator fun invoke(p0: Int, p1: Int, p2: Intent?) {
        component.featureFlags().handleActivityResult(p0, p1, p2)
    }
}
