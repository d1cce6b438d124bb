/*
 * Pairs an OAuth token string with OauthTokenField in a MethodRequest.
 */
package com.yandex.passport.internal.methods

class OauthTokenMethod(oauthToken: String) : MethodRequest<String>(OauthTokenField, oauthToken)
