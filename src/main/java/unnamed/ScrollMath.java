package unnamed;

/**
 * 拖动滚动计算
 */
public final class ScrollMath {

    /**
     * The offset after dragging delta pixels from saved, kept between 0 and
     * contentHeight - viewHeight; inverted moves the other way.
     */
    public static int dragOffset(boolean inverted, int saved, int delta, int viewHeight, int contentHeight) {
        int offset = inverted ? saved - delta : saved + delta;
        // The upper bound is applied first, so with content shorter than the view the result still
        // ends at 0.
        if (offset > contentHeight - viewHeight) {
            offset = contentHeight - viewHeight;
        }
        return offset < 0 ? 0 : offset;
    }
}
