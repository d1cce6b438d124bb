/*
 * Marker annotation for classes only; it is kept in class files but not visible at runtime.
 */
package com.zennolix.android.dto

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class KeepClass
