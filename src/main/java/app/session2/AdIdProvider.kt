/*
 * Contract for obtaining an advertising ID string from an Android Context.
 */
package app.session2

import android.content.Context

interface AdIdProvider {
    fun getAdId(ctx: Context): String
}
