/*
 * Lists three recipe kinds; declaration order sets each constant's ordinal.
 */
package app.cart

enum class RecipeKind {
    DS,
    RECIPE,
    NORECIPE
}
