/*
 * Pairs a Filter with FilterField; reading it back needs the value present.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Filter

class FilterMethod(filter: Filter) : MethodRequest<Filter>(FilterField, filter)
