package app.policy

/**
 * The theme a Policy view is given through applyTheme. No caller reads anything from it, so it
 * has no members.
 */
interface Theme2
