/*
 * Hands out shared Paint objects, each built on first request and reused afterwards, for black
 * fills, white text and clearing.
 */
package app.capture;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class PaintCache {

    private static Paint blackPaint;
    private static Paint blackFillPaint;
    private static Paint whiteTextPaint;
    private static Paint clearPaint;

    /**
     * Callers share one instance, so changing a returned Paint changes it for every later caller.
     */
    public static Paint getBlackPaint() {
        if(blackPaint == null) {
            blackPaint = new Paint();
            blackPaint.setStyle(Paint.Style.FILL);
            blackPaint.setColor(Color.BLACK);
        }
        return blackPaint;
    }

    /**
     * Set up the same way as getBlackPaint but kept as a separate instance, so a change to one
     * does not affect the other.
     */
    public static Paint getBlackFillPaint() {
        if(blackFillPaint == null) {
            blackFillPaint = new Paint();
            blackFillPaint.setStyle(Paint.Style.FILL);
            blackFillPaint.setColor(Color.BLACK);
        }
        return blackFillPaint;
    }

    public static Paint getWhiteTextPaint() {
        if(whiteTextPaint == null) {
            whiteTextPaint = new Paint();
            whiteTextPaint.setStyle(Paint.Style.FILL);
            whiteTextPaint.setColor(Color.WHITE);
            // Text size is in pixels and is not scaled by screen density.
            whiteTextPaint.setTextSize(50);
        }
        return whiteTextPaint;
    }

    public static Paint getClearPaint() {
        if(clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setStyle(Paint.Style.FILL);
            // CLEAR mode makes the drawn pixels fully transparent, whatever the paint's color.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return clearPaint;
    }
}
