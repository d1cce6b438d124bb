/*
 * Parameterless block that passes only "stories" to BaseBlock.
 */
package app.mosaic

class StoriesItem : BaseBlock("stories")
