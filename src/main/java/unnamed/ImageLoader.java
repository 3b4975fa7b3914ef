package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 图片与绘制工具
 * 功能：从资源加载图片，按全屏坐标绘图、绘文字（"小"/"中"号字）、折行与区域判断
 */
public final class ImageLoader {
    /** Frames counted while the game is paused; the pause text blinks on it. */
    int ticks = 0;

    /**
     * Returns null on failure after logging the path, so callers must check the result.
     */
    public static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            System.out.println("图片读取错误 " + path);
            return null;
        }
    }

    /** Nearest-neighbour copy of img at w x h. */
    public static Image scaleImage(Image img, int w, int h) {
        int sw = img.getWidth(), sh = img.getHeight();
        int[] src = new int[sw * sh];
        int[] dst = new int[w * h];
        // Reads all source pixels at once; the buffer holds sw * sh ints.
        img.getRGB(src, 0, sw, 0, 0, sw, sh);
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                // Source column x * sw / w and row y * sh / h. Example: shrinking 40 wide to 20,
                // target column 5 reads source column 10.
                dst[y * w + x] = src[(y * sh / h) * sw + x * sw / w];
            }
        }
        // true keeps the alpha channel, so transparent pixels stay transparent.
        return Image.createRGBImage(dst, w, h, true);
    }

    public static void drawImage(Graphics g, Image img, int x, int y) {
        g.drawImage(img, x, y, Graphics.LEFT | Graphics.TOP);
    }

    /** Shows the w x h window at x, y of img drawn at x + dx, y + dy. */
    public static void drawRegion(Graphics g, Image img, int x, int y, int w, int h, int dx, int dy) {
        g.setClip(x, y, w, h);
        g.drawImage(img, x + dx, y + dy, Graphics.LEFT | Graphics.TOP);
        // The clip goes back to the full screen, not to the caller's earlier clip.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    public static void fillOverlay(Graphics g, int color, boolean fill, int x, int y, int w, int h) {
        g.setColor(color);
        if (fill) {
            g.fillRect(x, y, w, h);
        } else {
            // drawRect outlines w + 1 by h + 1 pixels, one more each way than fillRect.
            g.drawRect(x, y, w, h);
        }
    }

    private static Font fontOf(String size) {
        // Any size other than "中", null included, gives the small font.
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, "中".equals(size) ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
    }

    public static void drawText(Graphics g, String s, int color, int x, int y, String size) {
        g.setFont(fontOf(size));
        g.setColor(color);
        g.drawString(s, x, y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Text at a fraction of the screen: anchor "中" centres it there, "左下" and "右下" put its
     * bottom-left or bottom-right corner there.
     */
    public static void drawAnchoredText(Graphics g, String s, int color, double fx, double fy, String anchor, String size) {
        // The fractions are truncated. Example: 0.5 of a 240-wide screen gives x = 120.
        int x = (int) (MainCanvas.screenWidth * fx), y = (int) (MainCanvas.screenHeight * fy);
        if ("中".equals(anchor)) {
            drawText(g, s, color, x - measureText(s, size, "宽") / 2, y - measureText(s, size, "高") / 2, size);
        } else {
            g.setFont(fontOf(size));
            g.setColor(color);
            // Any anchor other than "中" or "左下" is drawn bottom-right.
            g.drawString(s, x, y, Graphics.BOTTOM | ("左下".equals(anchor) ? Graphics.LEFT : Graphics.RIGHT));
        }
    }

    /** "宽" gives the width of s, "高" the height of its font. */
    public static int measureText(String s, String size, String what) {
        Font font = fontOf(size);
        // Any value other than "宽" returns the font height, and s is then ignored.
        return "宽".equals(what) ? font.stringWidth(s) : font.getHeight();
    }

    /** Splits each line into pieces of at most charsPerLine characters. */
    private static Vector wrap(String[] lines, int charsPerLine) {
        Vector pieces = new Vector();
        for (int i = 0; i < lines.length; ++i) {
            String line = lines[i];
            do {
                // charsPerLine must be positive: at 0, a non-empty line never shrinks and the loop
                // does not end. Example: 25 characters at 10 give pieces of 10, 10 and 5.
                int n = Math.min(charsPerLine, line.length());
                pieces.addElement(line.substring(0, n));
                line = line.substring(n);
            } while (line.length() > 0);
        }
        return pieces;
    }

    public static int countPages(String[] lines, int charsPerLine) {
        // The count of wrapped pieces, the same number of lines drawLines draws.
        return wrap(lines, charsPerLine).size();
    }

    public static boolean hitTest(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The comparisons are strict, so boxes that only share an edge do not hit.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    public static int digitCount(int n) {
        int count = 1;
        // Zero and negative n give 1. Example: 1000 gives 4.
        while (n >= 10) {
            n /= 10;
            ++count;
        }
        return count;
    }

    public static int pow(int base, int exp) {
        int result = 1;
        // exp of 0 or less gives 1, and the product wraps silently on int overflow.
        for (int i = 0; i < exp; ++i) {
            result *= base;
        }
        return result;
    }

    /** The mirrored copy of img, drawn as the right half of a big enemy or of the background. */
    public Image mirror(Image img) {
        // A new image on every call.
        return Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_MIRROR);
    }

    public boolean isNear(int x, int y, int tx, int ty, int distance) {
        // Strict on each axis, so "near" is a square, not a circle.
        return Math.abs(tx - x) < distance && Math.abs(ty - y) < distance;
    }

    /** Moves the "x" or "y" coordinate one step toward the target. */
    public int moveAxis(String axis, int x, int y, int tx, int ty, int step) {
        int from = "x".equals(axis) ? x : y, to = "x".equals(axis) ? tx : ty;
        // Snaps to the target within one step, so it never overshoots. Example: 10 toward 13 with
        // step 5 gives 13.
        if (Math.abs(to - from) <= step) {
            return to;
        }
        return to > from ? from + step : from - step;
    }

    /** Wraps the lines at charsPerLine and draws them down from y, centred on cx in mode 1. */
    public void drawLines(Graphics g, String[] lines, int color, int mode, int cx, int y, String size, int charsPerLine) {
        Vector pieces = wrap(lines, charsPerLine);
        // Every piece is spaced one font height apart, measured from a sample character.
        int lineHeight = measureText("单", size, "高");
        for (int i = 0; i < pieces.size(); ++i) {
            String s = (String) pieces.elementAt(i);
            // In any mode other than 1, cx is the left edge.
            int x = mode == 1 ? cx - measureText(s, size, "宽") / 2 : cx;
            drawText(g, s, color, x, y + i * lineHeight, size);
        }
    }

    /** The lines of a UTF-8 text resource. */
    public String[] loadTextLines(String path) {
        Vector lines = new Vector();
        try {
            InputStream in = getClass().getResourceAsStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bytes.write(b);
            }
            in.close();
            // Decoded only after the whole stream is read, so multibyte characters are never
            // split.
            String text = new String(bytes.toByteArray(), "UTF-8");
            int start = 0, end;
            while ((end = text.indexOf('\n', start)) != -1) {
                // trim also strips the '\r' of CRLF line ends.
                lines.addElement(text.substring(start, end).trim());
                start = end + 1;
            }
            // A last line without a newline is kept; a trailing newline adds no empty line.
            if (start < text.length()) {
                lines.addElement(text.substring(start).trim());
            }
        } catch (Exception e) {
            System.out.println("读取错误");
        }
        // On any failure the result is whatever lines were collected, usually none, and never
        // null.
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public void step() {
        // paint shows the pause text while ticks / 10 is even, so it is on for 10 steps and off
        // for the next 10.
        ++ticks;
    }
}
