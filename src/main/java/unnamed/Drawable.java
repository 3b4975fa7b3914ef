/*
 * Draws one row of a list: its text in its colour and optional font, 4 pixels in from the left and
 * centred in the row's height. The focused form first fills the row box in light grey. Both row
 * modes fall back to plain paint, and contains tests a point against the same box.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 列表行
 * 功能：列表中的一行文字，按行模式或普通模式绘制；坐标为列表内容坐标
 */
public class Drawable extends Node {
    public String text;
    public int x, y, width, height;
    public int color;
    public Font font;

    public void paint(Graphics g) {
        if (font != null) {
            g.setFont(font);
        }
        g.setColor(color);
        // The text sits in the middle of a row taller than the font.
        g.drawString(text, x + 4, y + (height - g.getFont().getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
    }

    public void paintFocused(Graphics g) {
        // The highlight is filled first so the text drawn after it stays on top.
        paintHighlight(g, 0x00EBEBEB);
        paint(g);
    }

    public void paintRow(Graphics g) {
        paint(g);
    }

    public void paintRowFocused(Graphics g) {
        paint(g);
    }

    public void paintHighlight(Graphics g, int highlightColor) {
        g.setColor(highlightColor);
        g.fillRect(x, y, width, height);
    }

    public boolean contains(int px, int py) {
        return ClipUtil.pointInRect(px, py, x, y, width, height);
    }
}
