/*
 * Collects trim path contents and applies each one to a given path through
 * Utils.applyTrimPathIfNeeded, starting with the one added last.
 */
package render.stroke;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.utils.Utils;

public class PathContentList
{
    private final List<TrimPathContent> contents = new ArrayList<>();

    void addTrimPath(TrimPathContent trimPath)
    {
        contents.add(trimPath);
    }

    public void trimPath(Path path)
    {
        for (int i = contents.size() - 1; i >= 0; i--)
        {
            Utils.applyTrimPathIfNeeded(path, contents.get(i));
        }
    }
}
