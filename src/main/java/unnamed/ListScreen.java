/*
 * A ScrollList whose rows may be LinkItem or ButtonItem, each owning a sub list. While such a row
 * is selected, left and right move through that row's sub list, and other keys go to the parent's
 * handler. Before and after the parent handles a key, the sub list of the selected row is hidden
 * and then shown again, so only the selected row shows its sub list. Pointer presses and releases
 * first set the sub-list selection back to -1, and key handling later restores it to the first
 * entry. In highlight mode each row is drawn with a separator line below it, except the last row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

/**
 * 列表屏幕类
 * 功能：实现列表界面的显示、项目选择和交互逻辑，包括选项布局、背景绘制和输入处理
 * 设计说明：通过自定义列表项的渲染方式实现不同样式的界面，支持按钮和链接两种选项类型
 */
public final class ListScreen extends ScrollList {
    
    /**
     * 处理按键输入
     * 功能：根据当前选择的列表项类型处理特定的按键输入事件
     * 设计说明：
     *   - 对链接类型列表项进行特殊处理，管理子列表的显示和选择
     *   - 对按钮类型列表项进行特殊处理，管理子列表的显示和选择
     */
    public final void handleKeyInput() {
        // The branch is chosen by the item selected before the key is handled. When that item is
        // neither a LinkItem nor a ButtonItem, DOWN and UP step the selection by one through
        // setSelectedIndex, and the parent handler is not called.
        Drawable item;
        
        // 检查当前选择的是否为链接类型列表项
        if ((item = this.getSelectedItem()) instanceof LinkItem) {
            // 处理链接类型列表项的特殊逻辑
            LinkItem linkItem;
            // The old row's sub list is hidden before the parent may move the selection, so a row
            // that loses selection stays hidden. A negative index, as left by a pointer reset, is
            // set back to the first entry.
            if ((linkItem = (LinkItem) this.getSelectedItem()) != null) {
                // 隐藏子列表
                linkItem.list.visible = false;
                // 如果子列表未选择任何项，则选择第一个项
                if (linkItem.list.selectedIndex < 0) {
                    linkItem.list.selectFirst();
                }
            }
            // 调用父类的按键处理方法
            super.handleKeyInput();
            // 检查更新后的选择是否仍为链接类型列表项
            if ((item = this.getSelectedItem()) instanceof LinkItem && (linkItem = (LinkItem) item) != null) {
                // 显示子列表
                linkItem.list.visible = true;
                // 方向值为2时，子列表选择前一项
                if (GameCanvas.gameAction == GameCanvas.LEFT) {
                    // The sub list's index is moved one step and clampSelection on that sub list
                    // follows at once. The method then returns, skipping the ButtonItem check.
                    linkItem.list.selectedIndex--;
                    linkItem.list.clampSelection();
                    return;
                }
                // 方向值为5时，子列表选择后一项
                if (GameCanvas.gameAction == GameCanvas.RIGHT) {
                    linkItem.list.selectedIndex++;
                    linkItem.list.clampSelection();
                    return;
                }
            }
        } else if (item instanceof ButtonItem) {
            // 处理按钮类型列表项的特殊逻辑
            ButtonItem buttonItem;
            // This mirrors the LinkItem branch for ButtonItem rows: hide the sub list, make sure
            // it has a selection, let the parent handle the key, then show the sub list of the row
            // that is selected afterwards.
            if ((buttonItem = (ButtonItem) this.getSelectedItem()) != null) {
                // 隐藏子列表
                buttonItem.list.visible = false;
                // 如果子列表未选择任何项，则选择第一个项
                if (buttonItem.list.selectedIndex < 0) {
                    buttonItem.list.selectFirst();
                }
            }
            // 调用父类的按键处理方法
            super.handleKeyInput();
            // 检查更新后的选择是否仍为按钮类型列表项
            if ((item = this.getSelectedItem()) instanceof ButtonItem && (buttonItem = (ButtonItem) item) != null) {
                // 显示子列表
                buttonItem.list.visible = true;
                // 方向值为2时，子列表选择前一项
                if (GameCanvas.gameAction == GameCanvas.LEFT) {
                    // LEFT and RIGHT change only the sub list's selection, never the outer list's.
                    buttonItem.list.selectedIndex--;
                    buttonItem.list.clampSelection();
                    return;
                }
                // 方向值为5时，子列表选择后一项
                if (GameCanvas.gameAction == GameCanvas.RIGHT) {
                    buttonItem.list.selectedIndex++;
                    buttonItem.list.clampSelection();
                    return;
                }
            }
        } else if (GameCanvas.gameAction == GameCanvas.DOWN) {
            // 方向值为6时，选择后一项
            setSelectedIndex(selectedIndex + 1);
        } else if (GameCanvas.gameAction == GameCanvas.UP) {
            // 方向值为1时，选择前一项
            setSelectedIndex(selectedIndex - 1);
        }
    }

    /**
     * 处理触摸按下事件
     * 功能：在触摸按下时重置当前项子列表的选择，然后调用父类的触摸按下处理方法
     */
    public final void onPointerPressed() {
        // 重置子列表选择
        resetSubListSelection();
        // 调用父类的触摸按下处理方法
        super.onPointerPressed();
    }

    /**
     * 处理触摸释放事件
     * 功能：在触摸释放时重置当前项子列表的选择，然后调用父类的触摸释放处理方法
     */
    public final void onPointerReleased() {
        // 重置子列表选择
        resetSubListSelection();
        // 调用父类的触摸释放处理方法
        super.onPointerReleased();
    }

    /**
     * 重置子列表选择
     * 功能：将当前选择的列表项的子列表选择重置为-1
     * 设计说明：
     *   - 对于按钮类型列表项，重置其子列表的选择
     *   - 对于链接类型列表项，重置其子列表的选择
     */
    private void resetSubListSelection() {
        // 获取当前选择的列表项
        Drawable item;
        // With nothing selected there is no sub list to reset.
        if ((item = this.getSelectedItem()) == null) {
            return;
        }
        // ButtonItem is tested before LinkItem and returns early, so at most one sub list is reset
        // per call.
        if (item instanceof ButtonItem) {
            // 重置按钮类型列表项的子列表选择
            ((ButtonItem) item).list.setSelectedIndex(-1);
            return;
        }
        if (item instanceof LinkItem) {
            // 重置链接类型列表项的子列表选择
            ((LinkItem) item).list.setSelectedIndex(-1);
        }
    }

    /**
     * 绘制列表项
     * 功能：绘制列表中的每个项目，根据项目类型和选择状态应用不同的绘制方式
     * 设计说明：
     *   - 支持高亮行模式和普通模式
     *   - 在高亮行模式下，为非最后一项添加分隔线
     *   - 根据焦点状态应用不同的绘制方法
     * 
     * @param drawable 要绘制的列表项
     * @param g 用于绘制的图形对象
     */
    public final void paintItem(Drawable drawable, Graphics g) {
        // 设置字体
        g.setFont(font);
        // Row mode uses the row painters and adds separators, while the other mode uses paint and
        // paintFocused with no lines. In both, focus is decided by reference equality with
        // focusedItem.
        if (highlightRows) {
            // 高亮行模式
            if (focusedItem == drawable) {
                // 绘制高亮状态
                drawable.paintRowFocused(g);
            } else {
                // 绘制普通状态
                drawable.paintRow(g);
            }
            
            // 计算是否需要添加分隔线
            boolean isLastItem;
            // The drawable's position is found by a linear search on identity. Only a drawable
            // found at the final index counts as last. With 3 items, drawing items.elementAt(2)
            // gives index 2 == 2, so no line is drawn.
            int itemCount;
            // An empty list, or a drawable not found (index -1), counts as not last and still gets
            // a separator.
            if ((itemCount = items.size()) != 0) {
                // 检查当前项是否为最后一项
                int index = -1;
                for (int i = 0; i < itemCount; ++i) {
                    if (drawable != items.elementAt(i)) {
                        continue;
                    }
                    index = i;
                    break;
                }
                isLastItem = index == itemCount - 1;
            } else {
                isLastItem = false;
            }
            if (!isLastItem) {
                // 绘制分隔线
                int color = g.getColor();
                // The previous colour is saved and restored so the separator colour does not leak
                // into later drawing. The line runs across totalWidth at the row's bottom edge.
                g.setColor(0x00C1D5E0);
                // 绘制分隔线位置
                g.drawLine(0, drawable.y + drawable.height, this.totalWidth, drawable.y + drawable.height);
                // 恢复颜色
                g.setColor(color);
            }
        } else {
            // 普通模式
                if (focusedItem == drawable) {
                // This is the non-row mode, so focused and unfocused items are painted without
                // separators.
                drawable.paintFocused(g);
            } else {
                // 绘制非聚焦状态
                drawable.paint(g);
            }
        }
    }
}
