/*
 * A list row that also holds its own ScrollList of sub-entries.
 */
package unnamed;

/**
 * 带子列表的列表项
 */
public class ButtonItem extends Drawable {
    public ScrollList list = new ScrollList();
}
