package app.eats.layout

import va.c_2

/**
 * Only two sizes. Each constant carries its own lowercase string.
 */
enum class Size2 {
    @c_2("small")
    SMALL,

    @c_2("normal")
    NORMAL
}
