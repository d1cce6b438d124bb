/*
 * Contract for storing checks keyed by qr, together with per-qr upload attempt info, that can be
 * called from any thread.
 */
package check.store

import androidx.annotation.AnyThread
import com.zennolix.android.dto.Check
import com.zennolix.android.dto.UploadInfo

@AnyThread
interface CheckStore {

  val count: Int

  val all: List<Check>

  fun recordUpload(qr: String)

  fun cancelUpload(qr: String)

  fun addCheckIfAbsent(qr: String, check: Check): Check

  fun clear()

  fun removeCheck(qr: String)

  fun getUploadInfo(qr: String): UploadInfo?

}
