/*
 * Builds Picasso requests for story images, either to display them or only to warm the cache
 * through fetch. Remote images go through loadBestUrl with the screen size in pixels, the slides
 * image size and cache options from the stories affinity source. Every request decodes to
 * ARGB_8888.
 */
package app.stories

import android.content.Context
import android.graphics.Bitmap
import app.image.loadBestUrl
import app.picasso.CacheAffinitySource
import app.picasso.PicassoCacheOptions
import app.picasso.PicassoProvider
import com.zennolix.android.model.stories.StorySlide
import com.zennolix.android.ui.common.ImageSize
import com.squareup.picasso.RequestCreator

class SlideImageLoader(private val picassoProvider: PicassoProvider) {

    private val requestOptions: PicassoCacheOptions = CacheAffinitySource.StoriesAffinitySource.toCacheOptions()

    fun loadSlideBitmap(slide: StorySlide, context: Context): RequestCreator {
        val picasso = picassoProvider.get()
        // Local files are loaded as they are, remote images in the size of the screen.
        val requestCreator = if (slide.imageUrl.startsWith("file")) {
            picasso.load(slide.imageUrl)
        } else {
            picasso.loadBestUrl(
                slide.imageUrl,
                context.getScreenWidth(),
                context.getScreenHeight(),
                ImageSize.SLIDES,
                requestOptions
            )
        }
        return requestCreator.config(Bitmap.Config.ARGB_8888)
    }

    /**
     * Unlike loadSlideBitmap, this sends every URL through loadBestUrl, file URLs included.
     */
    fun loadUrlBitmap(url: String, context: Context): RequestCreator {
        val picasso = picassoProvider.get()
        return picasso.loadBestUrl(
            url,
            context.getScreenWidth(),
            context.getScreenHeight(),
            ImageSize.SLIDES,
            requestOptions
        ).config(Bitmap.Config.ARGB_8888)
    }

    /**
     * Both sizes are read from the display metrics in pixels.
     */
    private fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

    private fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

    fun prefetchSlide(slide: StorySlide, context: Context) {
        // fetch downloads into the cache without a target, so a later load of the same slide can
        // be served from there.
        loadSlideBitmap(slide, context).fetch()
    }

    fun prefetchUrl(url: String, context: Context) {
        loadUrlBitmap(url, context).fetch()
    }
}
