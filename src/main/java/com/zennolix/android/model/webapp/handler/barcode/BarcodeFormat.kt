/*
 * Maps each supported barcode type to a ZXing format and writer, and encodes text into a BitMatrix
 * of a requested size. Callers look a type up by its lowercase name in BarcodeFormatsByName, where
 * both "upc" and "upca" resolve to UPC_A. Before encoding, some formats left-pad their text with
 * zeros. Callers use is1D to decide whether to draw the result as a single repeated row or as a 2D
 * matrix. Every encode call shares one hint map, which sets the margin to zero.
 */
package com.zennolix.android.model.webapp.handler.barcode

import com.google.zxing.EncodeHintType
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.datamatrix.DataMatrixWriter
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCAWriter
import com.google.zxing.oned.UPCEWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.common.BitMatrix

enum class BarcodeFormat(
    private val zxingFormat: com.google.zxing.BarcodeFormat,
    private val formatValue: ((String) -> String)? = null
) {

    CODABAR(com.google.zxing.BarcodeFormat.CODABAR), // "codabar"

    CODE128(com.google.zxing.BarcodeFormat.CODE_128), // "code128"

    CODE39(com.google.zxing.BarcodeFormat.CODE_39), // "code39"

    CODE93(com.google.zxing.BarcodeFormat.CODE_93), // "code93"

    /**
     * padStart adds zeros on the left only when the text is shorter: "123" becomes "000000000123",
     * and a text of 12 or more characters passes unchanged.
     */
    EAN13(com.google.zxing.BarcodeFormat.EAN_13, { it.padStart(12, '0') }), // "ean13"

    EAN8(com.google.zxing.BarcodeFormat.EAN_8, { it.padStart(7, '0') }), // "ean8"

    ITF(com.google.zxing.BarcodeFormat.ITF), // "itf"

    PDF417(com.google.zxing.BarcodeFormat.PDF_417), // "pdf417"

    QR(com.google.zxing.BarcodeFormat.QR_CODE), // "qrcode"

    UPC_A(com.google.zxing.BarcodeFormat.UPC_A, { it.padStart(11, '0') }), // "upc", "upca"

    UPC_E(com.google.zxing.BarcodeFormat.UPC_E, { it.padStart(7, '0') }), // "upce"

    AZTEC(com.google.zxing.BarcodeFormat.AZTEC), // "aztec"

    DATA_MATRIX(com.google.zxing.BarcodeFormat.DATA_MATRIX); // "datamatrix"

    /**
     * False only for AZTEC, DATA_MATRIX, PDF417 and QR, the formats drawn from a full 2D matrix.
     */
    val is1D by lazy {
        return@lazy when (this) {
            AZTEC, DATA_MATRIX, PDF417, QR -> false
            else -> true
        }
    }

    fun encode(text: String, width: Int, height: Int): BitMatrix {
        val contents = formatValue?.invoke(text) ?: text
        // A new writer is made on each call. Because this when is an expression over the enum with
        // no else, adding a constant fails to compile until it gets a branch here.
        val writer = when (this) {
            CODABAR -> CodaBarWriter()
            CODE128 -> Code128Writer()
            CODE39 -> Code39Writer()
            CODE93 -> Code93Writer()
            EAN13 -> EAN13Writer()
            EAN8 -> EAN8Writer()
            ITF -> ITFWriter()
            PDF417 -> PDF417Writer()
            QR -> QRCodeWriter()
            UPC_A -> UPCAWriter()
            UPC_E -> UPCEWriter()
            AZTEC -> AztecWriter()
            DATA_MATRIX -> DataMatrixWriter()
        }
        // With MARGIN 0, the writer adds no quiet zone of its own, so any white space around the
        // code comes from how the caller places the matrix.
        return writer.encode(contents, zxingFormat, width, height, barcodeHints)
    }

    companion object {
        /**
         * Keys are lowercase, so callers must lowercase the requested type before the lookup.
         */
        val BarcodeFormatsByName: Map<String, BarcodeFormat> by lazy {
            mapOf(
                "codabar" to CODABAR,
                "code128" to CODE128,
                "code39" to CODE39,
                "code93" to CODE93,
                "ean13" to EAN13,
                "ean8" to EAN8,
                "itf" to ITF,
                "pdf417" to PDF417,
                "qrcode" to QR,
                "upc" to UPC_A,
                "upca" to UPC_A,
                "upce" to UPC_E,
                "aztec" to AZTEC,
                "datamatrix" to DATA_MATRIX
            )
        }

        private val barcodeHints = mapOf(
            EncodeHintType.MARGIN to 0
        )
    }
}
