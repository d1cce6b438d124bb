package com.yandex.passport.internal.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.PassportMethod
import com.yandex.passport.internal.util.AppIconProvider

/**
 * The passport process's side of PassportApiImpl: each call names a PassportMethod and carries its
 * arguments' bundle. The reply is the method's encoded result, or the bundle of the exception the
 * client rethrows.
 */
class PassportProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        return try {
            val arguments = extras ?: Bundle()
            arguments.classLoader = AppIconProvider.getClassLoader()
            val apiMethod = ApiMethod.fromBundle(PassportMethod.valueOf(method), arguments)
            PassportDi.getPassportProcessGlobalComponent().methodPerformDispatcher.performMethod(apiMethod)
        } catch (e: Exception) {
            ExceptionBundles.toBundle(e)
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
