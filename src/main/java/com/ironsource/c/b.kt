@file:JvmName("b")

package com.ironsource.c

import com.ironsource.sdk.utils.SDKUtils

/**
 * Retrieves base SDK version name
 * @return base SDK version name
 */
fun a(): String = SDKUtils.getSDKVersion()

/**
 * Reads field a directly, unlike a(), which calls SDKUtils.
 */
fun b(): String = com.ironsource.sdk.e.a.a_2.a

/**
 * Retrieves the SDK API version code
 * @return SDK API version code
 */
fun c(): String = "7"
