/*
 * Keeps checks in a map keyed by qr. The map is loaded once from a preferences string at
 * construction and the string is rewritten in full after each add, remove or clear. Each check is
 * stored as qr, time, type and scanner strategy joined by "|", and the records are joined by the
 * prefs separator. Upload info lives only in memory: recordUpload counts attempts and stamps the
 * current time, and cancelUpload forgets them. Checks and upload infos are guarded by separate
 * locks, so the two maps are never updated together atomically.
 */
package check.store

import android.net.Uri
import android.util.Log
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.Check
import com.zennolix.android.dto.UploadInfo
import app.analytics.InputSource as CheckType
import app.analytics.EpochClock
import app.util.CrashLogger

class PrefsCheckStore(
  private val prefs: Prefs,
  private val time: EpochClock
) : CheckStore {

  /**
   * Never written to prefs, so attempt counts do not outlive this instance.
   */
  private val uploadInfos = mutableMapOf<String, UploadInfo>()
  /**
   * Blank pieces and records that decode rejects are dropped. For a duplicate qr the later record
   * wins, because associateByTo overwrites.
   */
  private val checks = prefs.cashbackUnsentChecks.let { checks ->
    checks.split(prefs.separator).filter {
      it.isNotBlank()
    }.mapNotNull {
      CheckCodec.decode(it)
    }.associateByTo(mutableMapOf<String, Check>()) { it.qr }
  }

  override fun recordUpload(qr: String) {
    synchronized(uploadInfos) {
      val info = uploadInfos[qr]
      // The first call for a qr gives retryNum 1 and each later call adds one, so a third call
      // gives 3; the timestamp is reset every time.
      uploadInfos[qr] = if (info != null) {
        UploadInfo(info.retryNum + 1, time.currentEpochMillis())
      } else {
        UploadInfo(1, time.currentEpochMillis())
      }
    }
  }

  override fun cancelUpload(qr: String) {
    synchronized(uploadInfos) {
      uploadInfos.remove(qr)
    }
  }

  override fun addCheckIfAbsent(qr: String, check: Check): Check {
    synchronized(checks) {
      val existing = checks[qr]
      // A duplicate qr returns the stored check without replacing it or rewriting prefs.
      if (existing != null) {
        return existing
      }
      checks[qr] = check
      // The whole map is re-encoded rather than appended to, so the stored string matches the map
      // once this returns.
      prefs.cashbackUnsentChecks = checks.values.joinToString(prefs.separator.toString(),
        transform = CheckCodec::encode)
      if (CrashLogger.isLoggingEnabled()) {
        val message = "checks add $check all=$checks"
        Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
      }
      return check
    }
  }

  override fun clear() {
    synchronized(checks) {
      checks.clear()
      prefs.cashbackUnsentChecks = ""
      if (CrashLogger.isLoggingEnabled()) {
        Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " checks clear")
      }
    }
  }

  override fun removeCheck(qr: String) {
    synchronized(checks) {
      val check = checks.remove(qr)
      // An unknown qr changes nothing and skips the prefs write.
      if (check != null) {
        prefs.cashbackUnsentChecks = checks.values.joinToString(prefs.separator.toString(),
          transform = CheckCodec::encode)
        if (CrashLogger.isLoggingEnabled()) {
          val message = "checks remove $check all=$checks"
          Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
      }
    }
  }

  override fun getUploadInfo(qr: String): UploadInfo? =
    synchronized(uploadInfos) {
      uploadInfos[qr]
    }

  override val count: Int
    get() = synchronized(checks) { checks.size }

  /**
   * toList copies under the lock, so callers can iterate the snapshot while other threads change
   * the map.
   */
  override val all: List<Check>
    get() = synchronized(checks) { checks.values.toList() }

  companion object CheckCodec {

    /**
     * Input with no "|" is a bare encoded qr. A type name missing from CheckType makes decode
     * return null.
     */
    fun decode(string: String): Check? {
      // Example: "a%7Cb|123||" splits into four parts and gives qr "a|b", time "123", the default
      // type because the type part is blank, and a null strategy.
      return if ("|" in string) {
        val array = string.split("|")
        val qr = Uri.decode(array[0]) ?: return null
        val time = array.nonBlankOrNull(1)
        val typeS = array.nonBlankOrNull(2)
        val type = if (typeS != null) (CheckType.values().firstOrNull { it.name == typeS } ?: return null) else Check.defaultType
        val scannerStrategy = array.nonBlankOrNull(3)?.let { Uri.decode(it) }
        Check(qr = qr, time = time, type = type, scannerStrategy = scannerStrategy)
      } else {
        val qr = Uri.decode(string) ?: return null
        Check(qr = qr, time = null, type = Check.defaultType, scannerStrategy = null)
      }
    }

    /**
     * Always writes all four fields, using empty strings for a null time or strategy, so decode
     * takes the "|" branch. The qr and strategy are URI-encoded, so a "|" inside them is escaped
     * and does not split the record.
     */
    fun encode(check: Check) = buildString {
      append(Uri.encode(check.qr))
      append("|")
      append(check.time.orEmpty())
      append("|")
      // decode looks this written value up by enum constant name.
      append(check.type)
      append("|")
      append(check.scannerStrategy?.let { Uri.encode(it) }.orEmpty())
    }

    // Element at index, or null when missing or blank
    private fun List<String>.nonBlankOrNull(index: Int): String? =
      getOrNull(index).takeIf { !it.isNullOrBlank() }

  }

}
