package app.location2

import ak.j_2
import androidx.annotation.AnyThread

/**
 * Members may be read from any thread. A null chercherAreaId makes the interceptor leave out the
 * area header.
 */
@AnyThread
interface ChercherAreaProvider {
  val chercherArea: j_2<ChercherArea>
  val chercherAreaId: String?
}
