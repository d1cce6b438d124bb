/*
 * Wraps RetailerViewDao so that its all property can be passed as a list-returning function.
 */
package com.zennolix.android.ui.common.dev

import app.dao.RetailerViewDao
import app.db2.RetailerViewDb as RetailerViewEntity

class GetAllReference(private val receiver: RetailerViewDao) : () -> List<RetailerViewEntity> {
    override fun invoke(): List<RetailerViewEntity> = receiver.all
}
