/*
 * Block with a caller-given id, no params and "div" as the third BaseBlock argument.
 */
package app.mosaic

class DivItem(id: String) : BaseBlock(id, null, "div")
