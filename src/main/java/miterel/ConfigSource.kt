package miterel

/**
 * Where a ResponseConfiguration came from. The parser reads configurations from the flags response
 * only.
 */
enum class ConfigSource {
    response
}
