/*
 * A stateless SlothResult singleton, so every use shares one instance.
 */
package com.yandex.passport.sloth

object DismissedSlothResult : SlothResult
