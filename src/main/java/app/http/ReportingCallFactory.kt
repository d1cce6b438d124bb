/*
 * Wraps each call from another Call.Factory so that I/O errors from a blocking execute are
 * reported to PerfListener and then rethrown.
 */
package app.http

import app.metrics.PerfListener
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ReportingCallFactory(
    private val callFactory: Call.Factory,
    private val reporterFacade: PerfListener
): Call.Factory {
    override fun newCall(request: Request): Call = ReportingCall(callFactory.newCall(request), reporterFacade)

    private class ReportingCall(
        private val baseCall: Call,
        private val reporterFacade: PerfListener
    ): Call by baseCall {
        override fun execute(): Response {
            return try {
                baseCall.execute()
            } catch (error: IOException) {
                reporterFacade.reportError(error)
                throw error
            }
        }
    }
}
