/*
 * Extends the dev-menu scope with headed subsections whose contents are declared through a nested
 * DevMenuScope builder.
 */
package app.devmenu2

interface DevMenuSectionScope : DevMenuScope {

    fun addHeader(header: String, builder: DevMenuScope.() -> Unit)
}
