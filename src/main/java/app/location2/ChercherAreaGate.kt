package app.location2

import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Both methods hold back the wrapped source until the chercher area wait below has completed.
 */
class ChercherAreaGate(private val provider: ChercherAreaProvider) {
  /**
   * Waits at most a second for the chercher area; a timeout or an error
   * completes the wait as well.
   */
  private fun waitChercherArea(): io.reactivex.Completable = provider.chercherArea.timeout(1, TimeUnit.SECONDS).ignoreElement().onErrorComplete()

  fun <T : Any> afterChercherArea(source: Maybe<T>): Maybe<T> =
    waitChercherArea().andThen(source)

  fun <T : Any> afterChercherAreaSingle(source: Single<T>): Single<T> =
    waitChercherArea().andThen(source)
}
