/*
 * Enumerates two modes: CONFIG and CONFIG_AND_LAYOUT.
 */
package app.jalbenex

enum class LoadMode {
    CONFIG, CONFIG_AND_LAYOUT
}
