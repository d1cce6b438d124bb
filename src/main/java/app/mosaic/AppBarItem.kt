/*
 * Parameterless block that passes only "appBar" to BaseBlock.
 */
package app.mosaic

class AppBarItem : BaseBlock("appBar")
