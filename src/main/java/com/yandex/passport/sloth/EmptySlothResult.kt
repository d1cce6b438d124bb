/*
 * Another stateless SlothResult singleton, set apart from the dismissed result by type.
 */
package com.yandex.passport.sloth

object EmptySlothResult : SlothResult
