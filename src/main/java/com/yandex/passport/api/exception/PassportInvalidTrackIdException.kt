/*
 * The message quotes the rejected trackId inside single quotes.
 */
package com.yandex.passport.api.exception

public class PassportInvalidTrackIdException(trackId: String) :
    PassportException("The specified trackId '$trackId' is invalid.")
