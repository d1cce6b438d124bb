package app.eats

/**
 * What a successful eats startup gives: the environment it ran against, the user's identity and
 * the service parameters.
 */
class EatsSessionConfig(
    val environment: EatsEnvironment,
    val identity: Identity2,
    val services: EatsServiceParameters
)
