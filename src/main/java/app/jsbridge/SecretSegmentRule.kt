/*
 * A Ktor route selector that matches paths whose first segment passes a secret check.
 */
package app.jsbridge

import io.ktor.http.parametersOf
import io.ktor.routing.RouteSelector
import io.ktor.routing.RouteSelectorEvaluation
import io.ktor.routing.RoutingResolveContext

internal class SecretSegmentRule(private val suffix: String, private val hasSecret: (String) -> Boolean): RouteSelector(1.0) {
    /**
     * Matches only at segment 0. An empty suffix requires exactly one segment. Otherwise the
     * second segment must equal the suffix. For example, "abc/ws" with suffix "ws" matches when
     * hasSecret("abc") is true.
     */
    override fun evaluate(context: RoutingResolveContext, segmentIndex: Int): RouteSelectorEvaluation =
        if (segmentIndex == 0
            && (if (suffix.isEmpty()) context.segments.size == 1 else (context.segments.size >= 2 && context.segments[1] == suffix))
            && hasSecret(context.segments[0])
        ) {
            // Exposes the first segment as "secret" and consumes every remaining segment. With two
            // segments at index 0, the increment is 2.
            RouteSelectorEvaluation.Constant.copy(
                parameters = parametersOf("secret", context.segments[0]),
                segmentIncrement = context.segments.size - segmentIndex
            )
        } else {
            RouteSelectorEvaluation.Failed
        }

    companion object
}
