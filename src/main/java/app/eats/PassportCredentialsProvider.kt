package app.eats

import com.yandex.passport.api.c0_2
import com.yandex.passport.api.d1_2
import com.yandex.passport.api.h_2

object PassportCredentialsProvider {

  /**
   * Credentials are picked by the value uid.d() returns. Only two values are handled; any other
   * throws IllegalArgumentException naming it and the uid value.
   */
  fun getCredentials(uid: d1_2): c0_2 = when (uid.d()) {
    h_2.a -> productionCredentials()
    h_2.c -> testCredentials()
    else -> throw IllegalArgumentException("Unexpected environment ${uid.d()} for user ${uid.value}")
  }

  fun productionCredentials() = h_2.b(
    "jhyxH9ictsjaXcTthyTdppoPDh2MgZ4UcbjTFhQMQsO+fevj1gAUUtygAF6fMsp1",
    "ix/gSNCQ4pvWDZTuh3jY+3e2wueGR7bPks4pAdLYFAGP5klj/1vt4SENsT4p/2IL"
  )

  fun testCredentials() = h_2.b(
    "2Rq1HtiS4MiAWMHshyjbrr+oNr8jKJWr+jYNpMxvsuu248w2kQHE/xU9fezVotbw",
    "jBqzS4eUvpvaWJS5h37f+DIpjDk7NhFerxtR9RR/W7Bjb1aXuf9R7FNJok9OUJp4"
  )

}
