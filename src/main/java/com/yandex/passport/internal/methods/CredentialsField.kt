/*
 * Required UserCredentials parcelable, read after setting the bundle's class loader from
 * AppIconProvider.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.UserCredentials

object CredentialsField : ParcelableField<UserCredentials>("credentials", true)
