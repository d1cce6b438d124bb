// Stand-in for an obfuscated part of the maker's div runtime: the interface of holders of
// expression subscriptions (the app's div/bindings/SubscriptionHolder extends it). Own code
// written from its caller.
package com.yandex.div.core.view2

interface z0_2
