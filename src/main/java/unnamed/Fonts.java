/*
 * Two shared plain system fonts, built once: font at medium size and normal at small size.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 面板与列表使用的字体
 */
public final class Fonts {
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font normal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
