/*
 * Strokes groups of animated paths onto a canvas with one shared Paint whose opacity, width, dash
 * pattern, dash offset, blur radius and optional color filter come from animated values. The
 * constructor fixes the paint style and hands every animation to layer.i and to a(this). b(...)
 * must run before drawing, because it splits the surrounding contents into ContentGroups, each
 * holding m_2 path contents and an optional INDIVIDUALLY-mode u_2 trim content. g(...) refreshes
 * the paint and draws each group, sending trimmed groups through drawTrimmedPath; e(...) measures
 * the same groups. The scratch Path, PathMeasure and RectF fields are shared by these methods, so
 * each call overwrites what the previous one left.
 */
package render.stroke;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import java.util.ArrayList;
import java.util.List;

import render.stroke.c_2;
import render.stroke.e_2;
import render.stroke.k_2;
import render.stroke.m_2;
import render.stroke.u_2;

public abstract class BaseStrokeContent implements q.a_2.b, k_2, e_2
{
    /**
     * Scratch objects reused by e, g and drawTrimmedPath instead of being allocated per frame;
     * each use resets or overwrites them before reading.
     */
    private final PathMeasure pathMeasure = new PathMeasure();
    private final Path path = new Path();
    private final Path pathCopy = new Path();
    private final RectF bounds = new RectF();
    /**
     * Filled only by b; g and e read nothing else, so with no groups they draw nothing and leave
     * the bounds empty.
     */
    private final List<ContentGroup> contentGroups = new ArrayList<>();

    final Paint strokePaint = new o.a_2(Paint.ANTI_ALIAS_FLAG);
    private final LottieDrawable lottieDrawable;
    protected final v.b layer;
    private final q.a_2<?, Integer> opacityAnimation;
    private final q.a_2<?, Float> widthAnimation;
    @Nullable
    private final q.a_2<?, Float> offsetAnimation;
    private final List<q.a_2<?, Float>> dashAnimations;
    /**
     * Sized once to the dash pattern length and overwritten in place on every applyDashPattern
     * call.
     */
    private final float[] dashArray;
    @Nullable
    private q.a_2<ColorFilter, ColorFilter> colorFilter;
    @Nullable
    private q.a_2<Float, Float> blurAnimation;
    @Nullable
    private q.c_2 repeater;

    /**
     * Radius last applied to the paint, so g asks layer.w for a new filter only when the radius
     * changes between frames.
     */
    float lastBlurRadius = 0f;

    BaseStrokeContent(LottieDrawable lottieDrawable, v.b layer, Paint.Cap cap, Paint.Join join, float miterLimit, t.d_2 opacity, t.b width, List<t.b> dashPattern, t.b offset)
    {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(cap);
        strokePaint.setStrokeJoin(join);
        strokePaint.setStrokeMiter(miterLimit);
        opacityAnimation = opacity.a();
        widthAnimation = width.a();
        // A null offset leaves offsetAnimation null, and applyDashPattern then uses a dash offset
        // of 0.
        if (offset == null)
        {
            offsetAnimation = null;
        }
        else
        {
            offsetAnimation = offset.a();
        }
        dashAnimations = new ArrayList<>(dashPattern.size());
        dashArray = new float[dashPattern.size()];
        for (int i = 0; i < dashPattern.size(); i++)
        {
            dashAnimations.add(dashPattern.get(i).a());
        }

        layer.i(opacityAnimation);
        layer.i(widthAnimation);
        for (int i = 0; i < dashAnimations.size(); i++)
        {
            layer.i(dashAnimations.get(i));
        }
        if (offsetAnimation != null)
        {
            layer.i(offsetAnimation);
        }

        opacityAnimation.a(this);
        widthAnimation.a(this);
        for (int i = 0; i < dashPattern.size(); i++)
        {
            dashAnimations.get(i).a(this);
        }
        if (offsetAnimation != null)
        {
            offsetAnimation.a(this);
        }

        // blurAnimation is set here only when layer.v() is non-null; otherwise it stays null until
        // d installs one for LottieProperty.j.
        if (layer.v() != null)
        {
            blurAnimation = layer.v().a().a();
            blurAnimation.a(this);
            layer.i(blurAnimation);
        }

        if (layer.x() != null)
        {
            // Without a non-null layer.x() the repeater stays null, and d ignores the five
            // repeater properties.
            repeater = new q.c_2(this, layer, layer.x());
        }
    }

    // Applies the animated dash pattern, scaled by the matrix, to the stroke paint.
    private void applyDashPattern(Matrix parentMatrix)
    {
        com.airbnb.lottie.e_2.b("");
        // With no dash pattern the paint's path effect is left as it was.
        if (dashAnimations.isEmpty())
        {
            com.airbnb.lottie.e_2.c("");
            return;
        }
        float scale = z.l_2.g(parentMatrix);
        for (int i = 0; i < dashAnimations.size(); i++)
        {
            dashArray[i] = dashAnimations.get(i).h();
            // Even slots are dashes, held to at least 1, and odd slots are gaps, held to at least
            // 0.1, before scaling. With scale 2, a raw pair of 0.5 and 0 becomes 2 and 0.2.
            if (i % 2 == 0)
            {
                if (dashArray[i] < 1f)
                {
                    dashArray[i] = 1f;
                }
            }
            else
            {
                if (dashArray[i] < 0.1f)
                {
                    dashArray[i] = 0.1f;
                }
            }
            dashArray[i] *= scale;
        }
        // The offset is scaled by the same matrix factor as the intervals, so dashes keep their
        // proportions under zoom.
        float offset = offsetAnimation == null ? 0f : offsetAnimation.h() * scale;

        strokePaint.setPathEffect(new DashPathEffect(dashArray, offset));
        com.airbnb.lottie.e_2.c("");
    }

    /**
     * Draws each of the paths accounting for trim path at the current progress.
     * <p>
     * It does this by combining all the paths into a single path so trim path sections can span
     * multiple paths. We then compute the total length of the combined paths and draw the
     * desired range onto the canvas.
     */
    private void drawTrimmedPath(Canvas canvas, ContentGroup contentGroup, Matrix parentMatrix)
    {
        com.airbnb.lottie.e_2.b("");
        if (contentGroup.trimPath == null)
        {
            // Without a trim path there is nothing to draw here.
            com.airbnb.lottie.e_2.c("");
            return;
        }
        path.reset();
        // Paths are added from the end of the list because b stores them in reverse content order,
        // so this restores content order.
        for (int j = contentGroup.paths.size() - 1; j >= 0; j--)
        {
            path.addPath(contentGroup.paths.get(j).getPath(), parentMatrix);
        }
        // Start and end arrive as percentages and are divided by 100; the offset is divided by
        // 360, so an offset of 360 shifts the window by one full length.
        float startValue = (Float) contentGroup.trimPath.i()
                .h() / 100f;
        float endValue = (Float) contentGroup.trimPath.f()
                .h() / 100f;
        float offsetValue = (Float) contentGroup.trimPath.h()
                .h() / 360f;

        // This shortcut draws the combined path whole and ignores the offset.
        if (startValue < 0.01f && endValue > 0.99f)
        {
            // The whole path is visible.
            canvas.drawPath(path, strokePaint);
            com.airbnb.lottie.e_2.c("");
            return;
        }

        pathMeasure.setPath(path, false);

        // The length is summed over every contour, because the combined path can hold many.
        float totalLength = pathMeasure.getLength();
        while (pathMeasure.nextContour())
        {
            totalLength += pathMeasure.getLength();
        }
        float offsetLength = totalLength * offsetValue;
        float startLength = totalLength * startValue + offsetLength;
        // The cap keeps the visible span one unit short of the whole length. Example: total 100,
        // start 0.2, end 0.9, offset 180 gives offsetLength 50, startLength 70 and endLength
        // min(140, 169) = 140, so the window runs past the end of the path.
        float endLength = Math.min(totalLength * endValue + offsetLength, startLength + totalLength - 1f);
        float currentLength = 0;
        for (int j = contentGroup.paths.size() - 1; j >= 0; j--)
        {
            pathCopy.set(contentGroup.paths.get(j).getPath());
            pathCopy.transform(parentMatrix);
            pathMeasure.setPath(pathCopy, false);
            float length = pathMeasure.getLength();

            // This case covers the segment that holds the wrapped end, endLength - totalLength.
            // With the numbers above, a single path of length 100 draws from 0 to fraction 0.4.
            if (endLength > totalLength && endLength - totalLength < currentLength + length
                    && currentLength < endLength - totalLength)
            {
                // Draw start and end trim paths. This is that last segment.
                float startValue1;
                if (startLength > totalLength)
                {
                    startValue1 = (startLength - totalLength) / length;
                }
                else
                {
                    startValue1 = 0f;
                }
                float endValue1 = Math.min((endLength - totalLength) / length, 1f);
                z.l_2.a(pathCopy, startValue1, endValue1, 0f);
                canvas.drawPath(pathCopy, strokePaint);
            }
            else if (currentLength + length < startLength || currentLength > endLength)
            {
                // Do nothing
            }
            else if (currentLength + length <= endLength && startLength < currentLength)
            {
                // Draw a normal path
                canvas.drawPath(pathCopy, strokePaint);
            }
            else
            {
                // This is a partial overlap, and the fractions are local to the segment. Example:
                // currentLength 50, length 40, startLength 70 gives startValue1 = 0.5, and
                // endLength 140 beyond 90 gives endValue1 = 1.
                float startValue1;
                if (startLength < currentLength)
                {
                    startValue1 = 0f;
                }
                else
                {
                    startValue1 = (startLength - currentLength) / length;
                }
                float endValue1;
                if (endLength > currentLength + length)
                {
                    endValue1 = 1f;
                }
                else
                {
                    endValue1 = (endLength - currentLength) / length;
                }
                z.l_2.a(pathCopy, startValue1, endValue1, 0f);
                canvas.drawPath(pathCopy, strokePaint);
            }
            // Segments are walked in content order, and currentLength is the distance covered
            // before the next one.
            currentLength += length;
        }
        com.airbnb.lottie.e_2.c("");
    }

    @Override
    public void b(List<c_2> contentsBefore, List<c_2> contentsAfter)
    {
        u_2 trimPathContentBefore = null;
        // The backward scan overwrites on each match, so the INDIVIDUALLY trim content closest to
        // the start of contentsBefore wins.
        for (int i = contentsBefore.size() - 1; i >= 0; i--)
        {
            c_2 content = contentsBefore.get(i);
            if (content instanceof u_2)
            {
                u_2 trimPath = (u_2) content;
                if (trimPath.j() == u.s_2.a_2.INDIVIDUALLY)
                {
                    trimPathContentBefore = trimPath;
                }
            }
        }
        if (trimPathContentBefore != null)
        {
            trimPathContentBefore.d(this);
        }

        ContentGroup contentGroup = null;
        // Each INDIVIDUALLY trim content met during the backward scan closes the open group and
        // starts a new one. Path contents join the open group, and if no group is open yet, a new
        // group is started with the trim content from before. Other contents are skipped. Example:
        // contentsAfter [P1, T, P2] yields groups {P2} tied to the earlier trim, then {P1} tied to
        // T.
        for (int i = contentsAfter.size() - 1; i >= 0; i--)
        {
            c_2 content = contentsAfter.get(i);
            if (content instanceof u_2 && ((u_2) content).j() == u.s_2.a_2.INDIVIDUALLY)
            {
                u_2 trimPathContentAfter = (u_2) content;
                if (contentGroup != null)
                {
                    // Groups are only ever appended, so a second call to b adds to the existing
                    // groups.
                    contentGroups.add(contentGroup);
                }
                contentGroup = new ContentGroup(trimPathContentAfter);
                trimPathContentAfter.d(this);
            }
            else if (content instanceof m_2)
            {
                if (contentGroup == null)
                {
                    contentGroup = new ContentGroup(trimPathContentBefore);
                }
                contentGroup.paths.add((m_2) content);
            }
        }
        if (contentGroup != null)
        {
            contentGroups.add(contentGroup);
        }
    }

    /**
     * Dispatch uses identity comparison on the LottieProperty constants; subclasses that override
     * must call super so these properties are still handled.
     */
    @CallSuper
    @Override
    public <T> void d(T property, @Nullable a0.c_2<T> callback)
    {
        if (property == LottieProperty.d)
        {
            opacityAnimation.n((a0.c_2<Integer>) callback);
        }
        else if (property == LottieProperty.s)
        {
            widthAnimation.n((a0.c_2<Float>) callback);
        }
        else if (property == LottieProperty.K)
        {
            // The previous filter is handed to layer.G before it is replaced or cleared; a null
            // callback leaves no filter, but g does not reset a filter already set on the paint.
            if (colorFilter != null)
            {
                layer.G(colorFilter);
            }

            if (callback == null)
            {
                colorFilter = null;
            }
            else
            {
                colorFilter = new q.q_2<>((a0.c_2<ColorFilter>) callback);
                colorFilter.a(this);
                layer.i(colorFilter);
            }
        }
        else if (property == LottieProperty.j)
        {
            // An existing blur value receives the callback through n; otherwise a new q.q_2
            // wrapper is built and registered like the constructor's values.
            if (blurAnimation != null)
            {
                blurAnimation.n((a0.c_2<Float>) callback);
            }
            else
            {
                blurAnimation = new q.q_2<>((a0.c_2<Float>) callback);
                blurAnimation.a(this);
                layer.i(blurAnimation);
            }
        }
        else if (property == LottieProperty.e)
        {
            if (repeater != null)
            {
                repeater.c((a0.c_2) callback);
            }
        }
        else if (property == LottieProperty.G)
        {
            if (repeater != null)
            {
                repeater.f((a0.c_2) callback);
            }
        }
        else if (property == LottieProperty.H)
        {
            if (repeater != null)
            {
                repeater.d((a0.c_2) callback);
            }
        }
        else if (property == LottieProperty.I)
        {
            if (repeater != null)
            {
                repeater.e((a0.c_2) callback);
            }
        }
        else if (property == LottieProperty.J)
        {
            if (repeater != null)
            {
                repeater.g((a0.c_2) callback);
            }
        }
    }

    @Override
    public void e(RectF outBounds, Matrix parentMatrix, boolean applyParents)
    {
        com.airbnb.lottie.e_2.b("");
        // The group paths are combined in list order here, which is fine because order does not
        // change bounds.
        path.reset();
        for (int i = 0; i < contentGroups.size(); i++)
        {
            ContentGroup contentGroup = contentGroups.get(i);
            for (int j = 0; j < contentGroup.paths.size(); j++)
            {
                path.addPath(contentGroup.paths.get(j).getPath(), parentMatrix);
            }
        }
        path.computeBounds(bounds, false);
        // The stroke sits centred on the path, so the bounds grow by half the width on each side.
        // Example: path bounds 0,0,10,10 with width 4 become -2,-2,12,12, then -3,-3,13,13 after
        // the padding. The width used here is not scaled by the matrix.
        float width = ((q.d_2) widthAnimation).p();
        bounds.set(bounds.left - width / 2f, bounds.top - width / 2f, bounds.right + width / 2f, bounds.bottom + width / 2f);
        // Pad the bounds by one pixel on each side.
        outBounds.set(bounds);
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
        com.airbnb.lottie.e_2.c("");
    }

    @Override
    public void g(Canvas canvas, Matrix parentMatrix, int parentAlpha)
    {
        com.airbnb.lottie.e_2.b("");
        // When z.l_2.h reports true for the matrix, the method returns before touching the paint.
        if (z.l_2.h(parentMatrix))
        {
            com.airbnb.lottie.e_2.c("");
            return;
        }
        // Parent alpha and opacity percentage are multiplied as fractions, and the result is
        // truncated. Example: parentAlpha 255 with opacity 50 gives (int) 127.5 = 127.
        int alpha = (int) ((parentAlpha / 255f * ((q.f_2) opacityAnimation).p() / 100f) * 255);

        strokePaint.setAlpha(z.k_2.c(alpha, 0, 255));
        // The width uses the same z.l_2.g scale factor as the dash intervals.
        strokePaint.setStrokeWidth(((q.d_2) widthAnimation).p() * z.l_2.g(parentMatrix));
        if (strokePaint.getStrokeWidth() <= 0)
        {
            // Android draws a hairline stroke for 0.
            com.airbnb.lottie.e_2.c("");
            return;
        }
        applyDashPattern(parentMatrix);

        if (colorFilter != null)
        {
            strokePaint.setColorFilter(colorFilter.h());
        }

        if (blurAnimation != null)
        {
            float radius = blurAnimation.h();
            // A zero radius removes the mask filter, and an unchanged radius keeps the current
            // filter.
            if (radius == 0f)
            {
                strokePaint.setMaskFilter(null);
            }
            else if (radius != lastBlurRadius)
            {
                BlurMaskFilter filter = layer.w(radius);
                strokePaint.setMaskFilter(filter);
            }
            lastBlurRadius = radius;
        }

        if (repeater != null)
        {
            // The repeater receives the fully configured paint before any group is drawn.
            repeater.b(strokePaint);
        }

        for (int i = 0; i < contentGroups.size(); i++)
        {
            ContentGroup contentGroup = contentGroups.get(i);

            // Trimmed groups are handled by drawTrimmedPath; the others are combined into one path
            // and drawn in a single call.
            if (contentGroup.trimPath != null)
            {
                drawTrimmedPath(canvas, contentGroup, parentMatrix);
            }
            else
            {
                com.airbnb.lottie.e_2.b("");
                path.reset();
                for (int j = contentGroup.paths.size() - 1; j >= 0; j--)
                {
                    path.addPath(contentGroup.paths.get(j).getPath(), parentMatrix);
                }
                com.airbnb.lottie.e_2.c("");

                com.airbnb.lottie.e_2.b("");
                canvas.drawPath(path, strokePaint);
                com.airbnb.lottie.e_2.c("");
            }
        }
        com.airbnb.lottie.e_2.c("");
    }

    @Override
    public void a()
    {
        // Invalidates the owning drawable so the host redraws with the new animated values.
        lottieDrawable.invalidateSelf();
    }

    /**
     * One trim content, or none, with the path contents it governs. The paths are stored in
     * reverse content order because b scans backward.
     */
    private static final class ContentGroup
    {
        @Nullable
        private final u_2 trimPath;
        private final List<m_2> paths = new ArrayList<>();

        private ContentGroup(@Nullable u_2 trimPath)
        {
            this.trimPath = trimPath;
        }
    }

    @Override
    public void h(s.e_2 keyPath, int depth, List<s.e_2> accumulator, s.e_2 currentPartialKeyPath)
    {
        // Delegates entirely to z.k_2.k, passing this as the content.
        z.k_2.k(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
