package app.location2

import ak.j_2
import ak.u_2
import java.util.concurrent.TimeUnit

/**
 * Both methods hold back the wrapped source until the chercher area wait below has completed.
 */
internal class ChercherAreaGate(private val provider: ChercherAreaProvider) {
  /**
   * Waits at most a second for the chercher area; a timeout or an error
   * completes the wait as well.
   */
  private fun waitChercherArea(): ak.b = provider.chercherArea.X(1, TimeUnit.SECONDS).x().G()

  fun <T : Any> afterChercherArea(source: j_2<T>): j_2<T> =
    waitChercherArea().g(source)

  fun <T : Any> afterChercherAreaSingle(source: u_2<T>): u_2<T> =
    waitChercherArea().i(source)
}
