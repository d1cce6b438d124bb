package navigation

object NavigationHelper {

    /**
     * Pops the current stack back to its root entry.
     */
    fun reset(router: Router) {
        router.popTo(null)
    }
}
