/*
 * Unchecked wrapper that keeps a failed update-info lookup as its cause.
 */
package com.zennolix.android.model.appupdater.exceptions

class GetUpdateInfoException(cause: Throwable) : RuntimeException(cause)
