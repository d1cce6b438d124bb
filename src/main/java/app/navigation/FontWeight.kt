/*
 * Three font weights, ordered from lightest to heaviest by ordinal.
 */
package app.navigation

enum class FontWeight {
  REGULAR,
  MEDIUM,
  BOLD
}
