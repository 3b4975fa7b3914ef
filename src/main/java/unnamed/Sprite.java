package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * 精灵：一个位置及其动画变体与帧
 */
public final class Sprite {
    int x;
    int y;
    int variant;
    int frame;

    public Sprite(int x, int y) {
        this(x, y, 0);
    }

    public Sprite(int x, int y, int variant) {
        this.x = x;
        this.y = y;
        this.variant = variant;
    }

    /**
     * Whether the community service can be opened: the game runs as a MIDlet and its featured
     * list is bundled.
     */
    public static boolean check() {
        // Only whether the list opens is checked; the stream is closed unread, and a close failure
        // is printed without changing the answer.
        InputStream in = Sprite.class.getResourceAsStream(Navigator.LIST);
        if (in == null) {
            return false;
        }
        try {
            in.close();
        } catch (IOException e) {
            System.out.println("读取错误");
        }
        // MainMidlet sets this field before making the canvas, so outside a running MIDlet the
        // answer is false.
        return MainCanvas.midlet != null;
    }
}
