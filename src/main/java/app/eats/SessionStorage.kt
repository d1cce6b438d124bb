/*
 * A key-value store for the eats session, extending Persistence, whose methods may be called from
 * any thread.
 */
package app.eats

import androidx.annotation.AnyThread
import ru.yandex.searchplugin.taxi.configuration.kit.Persistence

interface SessionStorage : Persistence {

  @AnyThread
  fun storeValue(key: String, value: String?)

  @AnyThread
  fun loadValue(key: String): String?

  @AnyThread
  override fun clear()

}
