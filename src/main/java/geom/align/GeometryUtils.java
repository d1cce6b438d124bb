package geom.align;

/**
 * Utility class which provides basic 2D geometric math.
 */
public final class GeometryUtils {

    /**
     * See {@link #distance(float, float, float, float)}
     * @see #distance(float, float, float, float)
     * @param aX X coordinate of point A
     * @param aY Y coordinate of point A
     * @param bX X coordinate of point B
     * @param bY Y coordinate of point B
     * @return Euclidean distance between points A and B
     */
    public static float distance(int aX, int aY, int bX, int bY) {
        int xDiff = aX - bX;
        int yDiff = aY - bY;
        // The sum of squares is computed in int, so it wraps once the squared distance exceeds
        // Integer.MAX_VALUE.
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    /**
     * Returns the Euclidean distance between two points A(x, y) & B(x, y).
     *
     * @param ax X coordinate of point A
     * @param ay Y coordinate of point A
     * @param bx X coordinate of point B
     * @param by Y coordinate of point B
     * @return Euclidean distance between points A & B
     */
    public static float distance(float ax, float ay, float bx, float by) {
        float dx = ax - bx;
        float dy = ay - by;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static int roundToInt(float value) {
        // Rounds half away from zero by offsetting before truncating: 2.5 gives 3, -2.5 gives -3,
        // -2.4 gives -2.
        return (int) (value + (value < 0.0f ? -0.5f : 0.5f));
    }

    /**
     * An empty array gives 0; the total wraps on int overflow.
     */
    public static int sum(int[] values) {
        int result = 0;
        for (int value : values) {
            result += value;
        }
        return result;
    }

}
