package app.activity

/**
 * The activity as one of the main screen's UI components.
 */
interface ActivityComponent
