// Stand-in for the maker's div runtime type `TabTextStyleProvider`: the typefaces of tab titles,
// kept as given. Own code written from its callers.
package com.yandex.div.internal.widget.tabs

class TabTextStyleProvider(val typefaceProvider: Any?)
