/*
 * Exposes the chercher area as a Maybe, plus its current id, which may be null.
 */
package app.location2

import io.reactivex.Maybe
import androidx.annotation.AnyThread

@AnyThread
interface ChercherAreaProvider {
  val chercherArea: Maybe<ChercherArea>
  val chercherAreaId: String?
}
