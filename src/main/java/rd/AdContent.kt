package rd

/**
 * Schedules the uploads of a reporter's events; the reporter hands it on with each event.
 */
interface AdContent
