/*
 * A single slide view's details, where isLastSlide may be unknown (null).
 */
package app.analytics

class SlideInfo(
    val slideName: String,
    val offset: Int,
    val slideNum: Int,
    val storyName: String,
    val isLastSlide: Boolean?,
    val isNewStory: Boolean,
    val previewView: List<String>,
    val storyView: List<String>
)
