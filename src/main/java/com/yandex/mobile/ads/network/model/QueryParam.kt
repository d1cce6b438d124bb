/*
 * Pairs a query key with its value as a KeyValueParam.
 */
package com.yandex.mobile.ads.network.model

import com.yandex.mobile.ads.impl.KeyValueParam

public class QueryParam(
    override val key: String,
    override val value: String,
) : KeyValueParam
