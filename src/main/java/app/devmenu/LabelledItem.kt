/*
 * Developer-menu item built with a null action, holding optional label and hint lambdas that only
 * this class can set.
 */
package app.devmenu

class LabelledItem protected constructor() : ActionDevItem(null) {
    var label: ((DevContext) -> String)? = null
        private set

    var hint: ((DevContext) -> String)? = null
        private set
}
