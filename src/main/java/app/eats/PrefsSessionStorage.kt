/*
 * Stores the eats session in two places: the user id in Prefs and other values in a separate
 * SharedPreferences. Both are wiped, along with WebView cookies, whenever authorizationChanges
 * emits false.
 */
package app.eats

import io.reactivex.Observable
import android.content.SharedPreferences
import android.webkit.CookieManager
import com.zennolix.android.data.Prefs

class PrefsSessionStorage(
  authorizationChanges: Observable<Boolean>,
  private val prefs: Prefs,
  private val sessionPrefs: SharedPreferences
): SessionStorage {

  private val authSubscription = authorizationChanges.subscribe { isAuth -> if (!isAuth) clear() }

  /**
   * An empty stored id reads as null.
   */
  override var userId: String?
    get() = prefs.eatsUserId.takeIf { it.isNotEmpty() }

    set(value) {
    // Setting the current id does nothing. Null or empty clears the whole session, and a new id
    // clears cookies before it is saved.
    if (value != prefs.eatsUserId) {
      if (value.isNullOrEmpty()) {
        clear()
      } else {
        clearCookies()
        prefs.eatsUserId = value
      }
    }
  }

  private fun clearCookies() {
    CookieManager.getInstance().removeAllCookies(null)
  }

  override fun clear() {
    clearCookies()
    prefs.eatsUserId = ""
    sessionPrefs.edit().clear().apply()
  }

  override fun storeValue(key: String, value: String?) {
    sessionPrefs.edit().putString(key, value).apply()
  }

  override fun loadValue(key: String): String? = sessionPrefs.getString(key, null)

}
