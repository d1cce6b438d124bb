/*
 * Returns false when the router has no current entry; otherwise it defers to the modal type's
 * stack check.
 */
package app.navigation

import navigation.Router

fun Router.isStackType(stackType: ModalStackType): Boolean {
  return stackType.isRouterStackType(currentEntry?.stack ?: return false)
}
