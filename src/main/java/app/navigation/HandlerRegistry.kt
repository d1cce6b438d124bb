/*
 * Lists the deep link handlers, building new instances on each call.
 */
package app.navigation

object HandlerRegistry {

  fun handlers(): Collection<LinkHandler> = listOf(
    CartDeepLinkHandler(),
    HomeDeepLinkHandler(),
    DeepLinkResolver(),
    MosaicDeepLinkHandler(),
  )
}
