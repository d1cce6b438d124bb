package app.eats

import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.Passport

object PassportCredentialsProvider {

  /**
   * Credentials are picked by the value uid.environment returns. Only two values are handled; any other
   * throws IllegalArgumentException naming it and the uid value.
   */
  fun getCredentials(uid: AccountUid): ClientCredentials = when (uid.environment) {
    Passport.PASSPORT_ENVIRONMENT_PRODUCTION -> productionCredentials()
    Passport.PASSPORT_ENVIRONMENT_TESTING -> testCredentials()
    else -> throw IllegalArgumentException("Unexpected environment ${uid.environment} for user ${uid.value}")
  }

  fun productionCredentials() = Passport.createPassportCredentials(
    "jhyxH9ictsjaXcTthyTdppoPDh2MgZ4UcbjTFhQMQsO+fevj1gAUUtygAF6fMsp1",
    "ix/gSNCQ4pvWDZTuh3jY+3e2wueGR7bPks4pAdLYFAGP5klj/1vt4SENsT4p/2IL"
  )

  fun testCredentials() = Passport.createPassportCredentials(
    "2Rq1HtiS4MiAWMHshyjbrr+oNr8jKJWr+jYNpMxvsuu248w2kQHE/xU9fezVotbw",
    "jBqzS4eUvpvaWJS5h37f+DIpjDk7NhFerxtR9RR/W7Bjb1aXuf9R7FNJok9OUJp4"
  )

}
