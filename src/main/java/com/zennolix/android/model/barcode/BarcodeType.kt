package com.zennolix.android.model.barcode

import com.google.zxing.BarcodeFormat

/**
 * Содержит ID из GMS и соответствующий им формат из zxing.
 *
 * Также содержит примечание, по которому определяется, считается ли этот тип штрихкода одномерным
 * (1D) либо же двумерным (2D).
 */
enum class BarcodeType(
    val gmsType: Int,
    val zxingType: BarcodeFormat,
    val is1D: Boolean
) {
    // 2D
    aztec(4096, BarcodeFormat.AZTEC, false),
    /**
     * Each gmsType is a distinct power of two (aztec 4096 = 2^12), so values can be OR-ed into one
     * mask. Entry names are matched against config strings exactly.
     */
    datamatrix(16, BarcodeFormat.DATA_MATRIX, false),
    pdf417(2048, BarcodeFormat.PDF_417, false),
    qrcode(256, BarcodeFormat.QR_CODE, false),

    // 1D
    code128(1, BarcodeFormat.CODE_128, true),
    code39(2, BarcodeFormat.CODE_39, true),
    code93(4, BarcodeFormat.CODE_93, true),
    ean13(32, BarcodeFormat.EAN_13, true),
    ean8(64, BarcodeFormat.EAN_8, true),
    itf(128, BarcodeFormat.ITF, true),
    upce(1024, BarcodeFormat.UPC_E, true)
}
