/*
 * Button roles whose ordinals act as view ids in dialog click callbacks; reordering them changes
 * those ids.
 */
package app.dialogs

enum class ButtonType {
    PrimaryClick,
    SecondaryClick,
    CloseButtonClick
}
