/*
 * Initializes the default FirebaseApp on construction. Any thrown error is swallowed and is logged
 * with a stack trace only when crash logging is enabled. token reads the instance id token and
 * throws if it is null.
 */
package app.analytics

import android.content.Context
import android.util.Log
import app.util.CrashLogger
import app.util.stackTraceString
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId

class FirebaseInitializer(ctx: Context) {
    val token: String
        get() = FirebaseInstanceId.getInstance().token!!

    init {
        try {
            FirebaseApp.initializeApp(ctx)
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val stackTrace = stackTraceString(e)
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
            }
        }
    }
}
