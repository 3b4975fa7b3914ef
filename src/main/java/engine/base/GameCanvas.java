/*
 * Full-screen canvas that keeps the latest key and pointer input in static fields, so any code can
 * read it without a reference to the canvas. A key press fills every action field from the key's
 * game action and restarts the hold count. Repeats clear only the one-shot actions and count
 * ticks, and release clears everything. A pointer press records the press point and ends any drag,
 * a drag updates the point, and release clears both flags.
 */
package engine.base;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 全屏画布基类
 * 功能：记录最后的按键、其游戏动作与按住时长，触点、按下点与拖动，画布大小和绘制用的 Graphics
 */
public abstract class GameCanvas extends Canvas {
    public static int keyCode;
    public static int gameAction;
    /**
     * Set on press and cleared by the first repeat, whereas heldKeyAction keeps the action until
     * release.
     */
    public static int keyAction;
    public static int altKeyAction;
    /**
     * Counts repeat events since the last press; both press and release set it back to 0.
     */
    public static int keyHoldTicks;
    public static int heldKeyAction;
    public static int altHeldKeyAction;
    public static int pointerX;
    public static int pointerY;
    public static int contentPointerY;
    public static int pressX;
    public static int pressY;
    public static boolean pressed;
    public static boolean dragging;
    public static int dragStartY;
    public static int dragLastY;
    public static int width;
    public static int height;
    public static Graphics graphics;

    protected GameCanvas() {
        // Full-screen mode is set before the size is read, so width and height describe the whole
        // screen.
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
    }

    /** The game action of a key, 0 for a key that has none. */
    public final int actionOf(int code) {
        // getGameAction throws IllegalArgumentException for a code that is not a valid key, and
        // that case becomes 0 here.
        try {
            return getGameAction(code);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    protected void keyPressed(int code) {
        keyCode = code;
        gameAction = keyAction = altKeyAction = heldKeyAction = altHeldKeyAction = actionOf(code);
        keyHoldTicks = 0;
    }

    protected void keyRepeated(int code) {
        keyAction = altKeyAction = 0;
        ++keyHoldTicks;
    }

    protected void keyReleased(int code) {
        keyCode = keyAction = altKeyAction = heldKeyAction = altHeldKeyAction = keyHoldTicks = 0;
    }

    protected void pointerPressed(int x, int y) {
        pointerX = pressX = x;
        // The drag start and the last drag point both begin at the press, so a drag's distance
        // counts from there.
        pointerY = pressY = dragStartY = dragLastY = y;
        pressed = true;
        dragging = false;
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = dragLastY = y;
        dragging = true;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pressed = dragging = false;
    }
}
