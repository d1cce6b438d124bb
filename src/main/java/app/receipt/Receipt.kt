package app.receipt

import java.util.Locale

/**
 * A receipt typed in by hand: the date and time of purchase, the sum ("123.45") and the fiscal
 * numbers (fn the fiscal drive, fd the document, fp the fiscal sign).
 */
class Receipt(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val sum: String,
    val fn: String,
    val fd: String,
    val fp: String
) {

    /**
     * The receipt in the query form a receipt's QR code carries, which ReceiptInputModel sends
     * like a scanned one: t=yyyyMMddTHHmm&s=sum&fn=…&i=fd&fp=…
     */
    fun toQuery(): String =
        "t=%04d%02d%02dT%02d%02d&s=%s&fn=%s&i=%s&fp=%s".format(Locale.US, year, month, day, hour, minute, sum, fn, fd, fp)
}
