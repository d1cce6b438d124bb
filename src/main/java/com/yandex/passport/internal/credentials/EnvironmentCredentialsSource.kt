/*
 * Resolves client credentials for an environment. Credentials configured in PassportProperties
 * take precedence. Otherwise a built-in pair is chosen per known environment, and any other
 * environment throws IllegalArgumentException. Resolution runs on every call, with nothing cached.
 */
package com.yandex.passport.internal.credentials

import com.yandex.passport.internal.ClientCredentials2
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.properties.PassportProperties

class EnvironmentCredentialsSource(
    private val properties: PassportProperties,
) {
    fun getCredentials(environment: Environment): ClientCredentials2 = resolve(properties, environment)

    /**
     * Private companion holding the resolution logic, with the properties passed in rather than
     * read from an instance.
     */
    private companion object CredentialsResolver {
        fun resolve(properties: PassportProperties, environment: Environment): ClientCredentials2 {
            // Configured credentials are copied into a fresh ClientCredentials2. This is null when
            // the properties have none for this environment.
            val credentials = properties.getClientCredentials(environment)?.let { ClientCredentials2.create(it.clientId, it.clientSecret) }

            return when {
                credentials != null -> credentials

                // Matching uses identity (===), so only the shared Environment instances select a
                // built-in pair. An equal but separate instance falls through to the exception.
                environment === Environment.PRODUCTION -> ClientCredentials2.create(
                    "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
                    "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk"
                )

                environment === Environment.TESTING -> ClientCredentials2.create(
                    "30iwH9LBts7aWsa+h3jW+Pw2Nhffr9+OKE6kZUd3myxUewFcIBLQ/nPv9h9McIAP",
                    "3xG+HNSdvpjXXMe4h3/W+5IuRDGIssyuQYxU9exB1baFb1Y+JYPq4PI56ipR46e8"
                )
                // RC uses the same pair as PRODUCTION.
                environment === Environment.RC -> ClientCredentials2.create(
                    "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
                    "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk"
                )
                environment === Environment.TEAM_PRODUCTION -> ClientCredentials2.create(
                    "0Bq1GdKTvs3bW5K4hyTZqKLDqiRQCxIOYPkslQWQTF+xkOoYmSo2leSvphu6RUu7",
                    "jUy+StjEtZ7aCsfuhymO+zwotxbOaHjQps9n68SHQf/9qsHcz/t0nEVCGsXb5FCX"
                )
                environment === Environment.TEAM_TESTING -> ClientCredentials2.create(
                    "jR7jHtedspuBDcWwhyzXr+A3fH9NCkmIYIZDJhzdjkmVJOK45TpuMjtfPn/sK7Rj",
                    "iU/iStTH5JjVXca5hyXZrRCSbGY5saNhDO+KLyv3DFmc3Lp/dhXLbW+/NPRoElOo"
                )
                else -> throw IllegalArgumentException("Unknown environment $environment")
            }
        }
    }
}
