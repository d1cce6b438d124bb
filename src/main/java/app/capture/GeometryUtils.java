package app.capture;

public class GeometryUtils {

    /**
     * Euclidean distance truncated toward zero. For example, (0,0) to (3,5) gives sqrt(34), about
     * 5.83, which becomes 5.
     */
    public static int distance(TickPoint p1, TickPoint p2) {
        int p1x = p1.getX();
        int p1y = p1.getY();

        int p2x = p2.getX();
        int p2y = p2.getY();

        return (int) Math.sqrt((p2y - p1y) * (p2y - p1y) + (p2x - p1x) * (p2x - p1x));
    }
}
