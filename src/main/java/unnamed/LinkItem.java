/*
 * A row that, when focused while its sub-list is visible and has a selected entry, also draws that
 * entry's text in angle brackets against its right edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 精品推荐的一行：游戏名，选中时在右侧显示其子列表当前项
 */
public final class LinkItem extends ButtonItem {

    public void paintRowFocused(Graphics g) {
        paint(g);
        Drawable entry = list.getSelectedItem();
        if (list.visible && entry != null) {
            g.setColor(0x003296D4);
            g.drawString("<" + entry.text + ">", x + width - 4, y + (height - g.getFont().getHeight()) / 2, Graphics.RIGHT | Graphics.TOP);
        }
    }
}
