package app.jsbridge

import cj.d_2
import cj.e_2
import cj.o_2
import ri.y_2

/**
 * Matches only at segment 0: an empty suffix requires exactly one segment, otherwise segment 1
 * must equal suffix.
 */
internal class SecretSegmentRule(private val suffix: String, private val hasSecret: (String) -> Boolean): d_2(1.0) {
    override fun a(context: o_2, segmentIndex: Int): e_2 =
        if (segmentIndex == 0
            && (if (suffix.isEmpty()) context.b().size == 1 else (context.b().size >= 2 && context.b()[1] == suffix))
            && hasSecret(context.b()[0])
        ) {
            e_2.d(
                e_2.e.a(),
                false,
                0.0,
                y_2.a("secret", context.b()[0]),
                context.b().size - segmentIndex,
                3,
                null
            )
        } else {
            e_2.e.b()
        }

    companion object
}
