/*
 * Carries a cell name string; cell resolves it on each read and throws when StashCell.from returns
 * null.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.stash.StashCell

class CellValueMethod(cellValue: String) : MethodRequest<String>(CellValueField, cellValue) {
    val cell: StashCell
        get() = checkNotNull(StashCell.from(value)) { "no such cell $value" }
}
