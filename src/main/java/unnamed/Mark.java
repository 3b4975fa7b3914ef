package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * 敌机子弹组
 * 功能：从编队第一个位置发射的一组子弹；类型 0 为单图，类型 1、2 为两帧动画
 */
public final class Mark {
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
            image = ImageLoader.load("/zd0.png");
        } else {
            imgLeft = ImageLoader.load("/zd" + type + "a.png");
            imgRight = ImageLoader.load("/zd" + type + "b.png");
        }
        for (int i = 0; i < count; ++i) {
            sprites.addElement(new Sprite(x + (2 * i - count + 1) * 6, y));
        }
    }
}
