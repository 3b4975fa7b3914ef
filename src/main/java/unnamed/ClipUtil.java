/*
 * Static helpers for half-open rectangle and range overlap tests, for console logging, and for
 * keeping one Graphics clip to put back later.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 裁剪区与区域判断工具
 */
public final class ClipUtil {
    /**
     * Holds only one saved clip, so a second saveClip before restoreClip replaces the first.
     */
    private static int[] saved = new int[4];

    public static boolean pointInRect(int px, int py, int x, int y, int w, int h) {
        // The test is half-open: with x 0 and w 10, px 0 to 9 are inside and 10 is not.
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    public static void saveClip(Graphics g) {
        saved[0] = g.getClipX();
        saved[1] = g.getClipY();
        saved[2] = g.getClipWidth();
        saved[3] = g.getClipHeight();
    }

    public static void restoreClip(Graphics g) {
        g.setClip(saved[0], saved[1], saved[2], saved[3]);
    }

    /** Whether the span top..top+size overlaps the window start..start+length. */
    public static boolean isRangeVisible(int start, int length, int top, int size) {
        return top < start + length && top + size > start;
    }

    public static boolean isWithin(int value, int length) {
        // Unlike pointInRect, both ends count here, so 0 and length both pass.
        return value >= 0 && value <= length;
    }

    public static void log(String s) {
        System.out.println(s);
    }
}
