package rd

/**
 * The environment a reporter's events are made in; the reporter hands it on with each event.
 */
interface DiaryEntryReporter
