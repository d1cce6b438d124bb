/*
 * Locates a black region around an expected centre of a bit matrix and returns four corner points
 * for it. The constructor places a small square window around the centre and rejects it if it does
 * not fit inside the image. detect then grows that window one side at a time, right, down, left
 * and up, repeating the round while any side moved; each side keeps going until it has met black
 * and then reached a line with none. Finally it searches short diagonals at each window corner for
 * the first black pixel and shifts the four hits by one pixel through expandCorners.
 */
package geom.align;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

public final class AlignmentPatternFinder {

    private final BitMatrix image;
    private final int height;
    private final int width;
    /**
     * The starting window, fixed at construction; detect copies these into locals, so each call
     * starts from the same window.
     */
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;


    /**
     * <p>Creates a finder that will look in a portion of the whole image.</p>
     *
     * @param image image to search
     * @throws NotFoundException if image too small to accommodate allowance
     */
    public AlignmentPatternFinder(BitMatrix image) throws NotFoundException {
        // Uses a 10-pixel allowance centred on the image: for a 100 by 80 image the window spans x
        // 45 to 55 and y 35 to 45.
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Moves each corner by one pixel on both axes, with the set of directions chosen by whether
     * the bottom-right point lies left of the image's horizontal midpoint. The points come in as
     * bottom-right, bottom-left, top-right, top-left and go out as top-left, bottom-left,
     * top-right, bottom-right; for example, in the first branch a top-left of (10, 10) becomes (9,
     * 11).
     */
    private ResultPoint[] expandCorners(ResultPoint br, ResultPoint bl, ResultPoint tr, ResultPoint tl) {

        float brx = br.getX();
        float bry = br.getY();

        float blx = bl.getX();
        float bly = bl.getY();

        float trx = tr.getX();
        float trY = tr.getY();

        float tlx = tl.getX();
        float tly = tl.getY();

        // width / 2f is float division, so an odd width of 101 gives a midpoint of 50.5.
        if (brx < width / 2f) {
            return new ResultPoint[]{
                    new ResultPoint(tlx - 1, tly + 1),
                    new ResultPoint(blx + 1, bly + 1),
                    new ResultPoint(trx - 1, trY - 1),
                    new ResultPoint(brx + 1, bry - 1)
            };
        } else {
            return new ResultPoint[]{
                    new ResultPoint(tlx + 1, tly + 1),
                    new ResultPoint(blx + 1, bly - 1),
                    new ResultPoint(trx - 1, trY + 1),
                    new ResultPoint(brx - 1, bry - 1)
            };
        }
    }

    /**
     * Given a common axis, check if there are black pixels on a secondary one.
     */
    private boolean hasBlackPixels(int startOffset, int endOffset, int commonOffset, boolean vertical) {
        // With vertical true the loop walks x from start to end along row y = commonOffset;
        // otherwise it walks y down column x = commonOffset. Both ends are inclusive, and
        // image.get takes (x, y).
        if (vertical) {
            for (int i = startOffset; i <= endOffset; i++) {
                if (image.get(i, commonOffset)) {
                    return true;
                }
            }
        } else {
            for (int i = startOffset; i <= endOffset; i++) {
                if (image.get(commonOffset, i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Steps from A toward B in steps about one pixel long, rounding each sample to a pixel, and
     * returns the first black one or null. For A(0,0) and B(2,2) the length 2.83 rounds to 3, each
     * step is 0.667, and the samples are (0,0), (1,1), (1,1); B itself is never tested. If A and B
     * coincide, the distance is 0 and the loop never runs, so the NaN steps are not used.
     */
    private ResultPoint findBlackPoint(float ax, float ay, float bx, float by) {
        int distance = GeometryUtils.roundToInt(GeometryUtils.distance(ax, ay, bx, by));
        float dx = (bx - ax) / distance;
        float dy = (by - ay) / distance;
        for (int i = 0; i < distance; i++) {
            int x = GeometryUtils.roundToInt(ax + i * dx);
            int y = GeometryUtils.roundToInt(ay + i * dy);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

    /**
     * <p>Attempts to locate an alignment pattern in a limited region of the image, which is
     * guessed to contain it.</p>
     *
     * @return the four corner points of the detected region
     * @throws NotFoundException if no such region is found
     */
    public ResultPoint[] detect() throws NotFoundException {

        // Working on copies leaves the stored window unchanged for later calls.
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        // foundBlackPoint is set once a full round finishes with some side moved; atLeastOnce asks
        // for another round; failed means a side ran off the image.
        boolean foundBlackPoint = false;
        boolean atLeastOnce = true;
        boolean failed = false;

        // Each flag turns true once its side meets black and stays true. Before that, the side
        // moves outward across white lines; after it, the side stops at the first white line.
        boolean hasBlackRight = false;
        boolean hasBlackBottom = false;
        boolean hasBlackLeft = false;
        boolean hasBlackTop = false;

        // Starting from the center move outwards until pattern is found
        while (atLeastOnce) {
            atLeastOnce = false;

            // Expand to the right
            boolean right_hasBlackPixels = true;
            // Steps right while the current column has black, or while this side has not met black
            // yet, scanning column x = right from top to bottom. The edge check comes before the
            // scan, so column width is never read, and reaching it fails the whole search.
            while (right_hasBlackPixels || !hasBlackRight) {
                if (right >= width) {
                    failed = true;
                    break;
                }

                right_hasBlackPixels = hasBlackPixels(top, bottom, right, false);
                if (right_hasBlackPixels) {
                    right++;
                    atLeastOnce = true;
                    hasBlackRight = true;
                } else {
                    if (!hasBlackRight) {
                        right++;
                    }
                }
            }
            if (failed) {
                break;
            }

            // Expand down
            boolean bottom_hasBlackPixels = true;
            // Same rule downward, scanning row y = bottom from left to right; reaching height
            // fails.
            while (bottom_hasBlackPixels || !hasBlackBottom) {
                if (bottom >= height) {
                    failed = true;
                    break;
                }

                bottom_hasBlackPixels = hasBlackPixels(left, right, bottom, true);
                if (bottom_hasBlackPixels) {
                    bottom++;
                    atLeastOnce = true;
                    hasBlackBottom = true;
                } else {
                    if (!hasBlackBottom) {
                        bottom++;
                    }
                }
            }
            if (failed) {
                break;
            }

            // Expand to the left
            boolean left_hasBlackPixels = true;
            while (left_hasBlackPixels || !hasBlackLeft) {
                // Left and top fail only once they pass below 0, so column 0 and row 0 are still
                // scanned.
                if (left < 0) {
                    failed = true;
                    break;
                }

                left_hasBlackPixels = hasBlackPixels(top, bottom, left, false);
                if (left_hasBlackPixels) {
                    left--;
                    atLeastOnce = true;
                    hasBlackLeft = true;
                } else {
                    if (!hasBlackLeft) {
                        left--;
                    }
                }
            }
            if (failed) {
                break;
            }

            // Expand to the top
            boolean top_hasBlackPixels = true;
            while (top_hasBlackPixels || !hasBlackTop) {
                if (top < 0) {
                    failed = true;
                    break;
                }

                top_hasBlackPixels = hasBlackPixels(left, right, top, true);
                if (top_hasBlackPixels) {
                    top--;
                    atLeastOnce = true;
                    hasBlackTop = true;
                } else {
                    if (!hasBlackTop) {
                        top--;
                    }
                }
            }
            if (failed) {
                break;
            }

            // A round that moved any side counts as progress and forces another round, because
            // growth on one side widens the lines the other sides scan.
            if (atLeastOnce) {
                foundBlackPoint = true;
            }
        }

        // Running off any edge aborts the search even if black was found before it.
        if (failed || !foundBlackPoint) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The window width caps the diagonal size tried at each corner.
        int perimeter = right - left;

        ResultPoint bottomLeft = null;
        // Tries diagonals of growing size i across the bottom-left corner, from (left, bottom - i)
        // to (left + i, bottom), and keeps the first black pixel found. For i = 1 the length 1.41
        // rounds to 1, so only (left, bottom - 1) is sampled.
        for (int i = 1; bottomLeft == null && i < perimeter; i++) {
            bottomLeft = findBlackPoint(left, bottom - i, left + i, bottom);
        }
        if (bottomLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The other three corners use the same scan mirrored, starting on the left or right edge
        // and moving toward the top or bottom edge.
        ResultPoint topLeft = null;
        for (int i = 1; topLeft == null && i < perimeter; i++) {
            topLeft = findBlackPoint(left, top + i, left + i, top);
        }
        if (topLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint topRight = null;
        for (int i = 1; topRight == null && i < perimeter; i++) {
            topRight = findBlackPoint(right, top + i, right - i, top);
        }
        if (topRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint bottomRight = null;
        for (int i = 1; bottomRight == null && i < perimeter; i++) {
            bottomRight = findBlackPoint(right, bottom - i, right - i, bottom);
        }
        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Arguments go in bottom-right first; the returned array starts with top-left.
        return expandCorners(bottomRight, bottomLeft, topRight, topLeft);
    }

    /**
     * <p>Creates a finder that will search the image for an alignment pattern.</p>
     *
     * @param image         image to search
     * @param allowanceFactor initial size of the search region in pixels
     * @param patternCenterX center position where desired pattern expected
     * @param patternCenterY center position where desired pattern expected
     * @throws NotFoundException if image too small to accommodate allowance
     */
    public AlignmentPatternFinder(
            BitMatrix image,
            int allowanceFactor,
            int patternCenterX,
            int patternCenterY
    ) throws NotFoundException {

        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();

        // Integer halving: an allowance of 10 gives 5, while an odd 7 gives 3, so the window spans
        // 6 pixels, one less than the allowance.
        int halfAllowance = allowanceFactor / 2;
        this.left = patternCenterX - halfAllowance;
        this.right = patternCenterX + halfAllowance;
        this.top = patternCenterY - halfAllowance;
        this.bottom = patternCenterY + halfAllowance;

        // right and bottom are scanned as a column and a row, so they must be strictly below width
        // and height, and left and top must not be negative.
        if (this.top < 0 || this.left < 0 || this.bottom >= height || this.right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }
}
