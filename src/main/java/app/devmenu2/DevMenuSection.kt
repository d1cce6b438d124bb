package app.devmenu2

class DevMenuSection : DevMenuBuilder(), DevMenuSectionScope {

    override fun addHeader(header: String, builder: DevMenuScope.() -> Unit) {
        // builder is handed to app.devmenu.DevMenuSection and is not run here.
        items += app.devmenu.DevMenuSection(header, builder)
    }
}
