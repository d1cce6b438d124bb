package app.jsbridge

/**
 * True when the registry holds a handler for the given name.
 */
class HandlerExistsPredicate(private val registry: HandlerRegistry) : (String) -> Boolean {
    override fun invoke(it: String): Boolean = registry.handlers.find(it) != null
}
