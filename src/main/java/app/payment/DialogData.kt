package app.payment

/**
 * The last known position handed to the web page.
 */
class DialogData(val latitude: Double, val longitude: Double)
