package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * 敌机子弹组
 * 功能：从编队第一个位置发射的一组子弹；类型 0 为单图，类型 1、2 为两帧动画
 */
public final class Mark {
    /** The shot images, loaded once: zd0 for type 0, then the two frames of types 1 and 2. */
    private static Image[] shots = {ImageLoader.load("/zd0.png"), ImageLoader.load("/zd1a.png"), ImageLoader.load("/zd1b.png"),
            ImageLoader.load("/zd2a.png"), ImageLoader.load("/zd2b.png")};
    int type;
    Vector sprites = new Vector();
    Image image;
    Image imgLeft;
    Image imgRight;

    /**
     * count shots side by side, 12 pixels apart and centred on x.
     */
    public Mark(int type, int x, int y, int count) {
        this.type = type;
        if (type == 0) {
            image = shots[0];
        } else {
            // Type t takes shots[2t - 1] and shots[2t], so type 1 uses entries 1 and 2 and type 2
            // uses 3 and 4.
            imgLeft = shots[2 * type - 1];
            imgRight = shots[2 * type];
        }
        for (int i = 0; i < count; ++i) {
            // The offset is (2i - count + 1) * 6; for count 3 the shots sit at x - 12, x and x +
            // 12.
            sprites.addElement(new Sprite(x + (2 * i - count + 1) * 6, y));
        }
    }
}
