package app.devmenu2

import app.devmenu.SectionItemProvider

class DevMenuSection : DevMenuBuilder(), DevMenuSectionScope {

    override fun addHeader(header: String, builder: DevMenuScope.() -> Unit) {
        // builder is handed to SectionItemProvider and is not run here.
        items += SectionItemProvider(header, builder)
    }
}
