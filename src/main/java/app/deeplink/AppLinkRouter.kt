/*
 * Opens the screen for a parsed AppLink, given its origin and navigation options.
 */
package app.deeplink

interface AppLinkRouter {
    fun route(appLink: AppLink, isExternal: Boolean, options: NavigationOptions)
}
