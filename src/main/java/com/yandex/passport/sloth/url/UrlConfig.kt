package com.yandex.passport.sloth.url

/**
 * One per session (UrlSingletonFactory makes it); nothing in the tree reads a member of it.
 */
class UrlConfig
