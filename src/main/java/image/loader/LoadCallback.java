package image.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Receives image loading events. All methods do nothing by default.
 */
public class LoadCallback {
    /**
     * Callback key; null by default.
     */
    @Nullable
    @UiThread
    public String getKey() {
        // Null is the default key. Subclasses override this and only the event methods they need.
        return  null;
    }

    /** Image loading has been started*/
    @UiThread
    public void onStart() {
    }

    /** Image loading has finished */
    @UiThread
    public void onComplete() {
    }

    /** Delivers the loaded image */
    @UiThread
    public void onResult(@NonNull ImageResult result) {
    }
}
