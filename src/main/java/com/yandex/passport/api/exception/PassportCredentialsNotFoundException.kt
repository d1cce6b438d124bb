/*
 * The message names the environment whose credentials were not given when properties were
 * initialized.
 */
package com.yandex.passport.api.exception

import com.yandex.passport.api.EnvironmentValue

public class PassportCredentialsNotFoundException(environment: EnvironmentValue) :
    PassportException("Credentials were not specified at properties initialization for $environment")
