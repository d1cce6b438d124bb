/*
 * A Coil Target that also exposes the drawable it is currently showing, which CrossfadeTransition
 * uses as the start of the fade.
 */
package image3

import android.graphics.drawable.Drawable
import coil.target.Target

interface ImageTarget : Target {

    val drawable: Drawable
}
