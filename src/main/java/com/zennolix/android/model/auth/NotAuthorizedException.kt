/*
 * Unchecked exception with a fixed message saying the user is not authorized.
 */
package com.zennolix.android.model.auth

class NotAuthorizedException : RuntimeException("The user is not authorized")
