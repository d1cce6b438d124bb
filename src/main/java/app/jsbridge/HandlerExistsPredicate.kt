/*
 * Tests a method name: true when the registry holds a non-null handler under that name.
 */
package app.jsbridge

import com.zennolix.android.model.webapp.handler.HandlerGroup.HandlerRegistry

class HandlerExistsPredicate(private val registry: HandlerRegistry<*>) : (String) -> Boolean {
    override fun invoke(it: String): Boolean = registry.handlers[it] != null
}
