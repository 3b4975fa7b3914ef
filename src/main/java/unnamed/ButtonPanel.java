/*
 * Draws a full-screen panel with coloured header and footer bars, a white content rectangle and
 * two footer labels, and routes key and pointer input to its child nodes. The labels array is
 * shared state: leftIndex and rightIndex pick the footer texts, and the back action only fires
 * while labels[1] reads "返回游戏". The mode field only affects how the background is drawn. Pointer
 * handling gives focus to the first child that contains the pointer, then forwards the press or
 * release to that child alone.
 */
package unnamed;

import engine.base.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * 按钮面板类
 * 功能：实现菜单按钮区域、内容区域和底部功能按钮的渲染以及按钮点击事件处理
 */
public class ButtonPanel extends Widget implements Listener {
    // 菜单按钮文本（只在静态块中声明，未被使用）
    static {
        String[] tabNames = {"排名", "成就", "挑战", "评论", "好友", "消息"};
    }
    
    // 面板显示模式
    // 3表示扩展面板模式，其余取值绘制标准面板
    public byte mode;
    
    // 底部功能按钮标签数组
    // leftIndex和rightIndex分别对应左右两侧按钮的索引
    // 当按钮文本为空时，表示不显示对应按钮
    public String[] labels = {"", "返回游戏"};
    
    // 面板标题文本
    // 在面板顶部显示的标题内容
    private String title = "精品推荐";
    
    /**
     * 构造方法
     * 功能：初始化按钮面板，设置面板内容区域和功能按钮索引
     */
    public ButtonPanel() {
        System.out.println("..........father init");
        // 内容区域初始化（特定模式使用）
        innerX = 4;
        // The inner rectangle is computed once from the width and height held when the constructor
        // runs, so resizing later does not move it.
        innerY = 28;
        innerWidth = width - 4 - 4;
        // 56 pixels are taken off the height: 25 for the footer, 25 for the header and 3 on each
        // side. For example, a height of 320 gives 264.
        innerHeight = height - 25 - 25 - 3 - 3;
        // 设置左侧功能按钮索引
        leftIndex = 0;
        // 设置右侧功能按钮索引
        rightIndex = 1;
    }

    /**
     * 渲染按钮面板
     * 功能：根据当前模式绘制面板背景、标题和功能按钮
     * @param g 图形对象，用于绘制界面元素
     */
    public void paint(Graphics g) {
        // The background is painted first so the footer labels land on top of it.
        paintByMode(g);
        int z = height - 25;
        g.setColor(0x00FFFFFF);
        // Labels are centred vertically in the 25-pixel footer. A font height of 15 gives (25 -
        // 15) >> 1 = 5, so the text top sits at height - 20.
        g.drawString(labels[leftIndex], 9, z + ((25 - g.getFont().getHeight()) >> 1), Graphics.LEFT | Graphics.TOP);
        g.drawString(labels[rightIndex], width - 9, z + ((25 - g.getFont().getHeight()) >> 1), Graphics.RIGHT | Graphics.TOP);
        int z1 = height - 25;
        g.setColor(0x00FFFFFF);
        g.drawString(labels[leftIndex], 9, z1 + ((25 - g.getFont().getHeight()) >> 1), Graphics.LEFT | Graphics.TOP);
        paintRightLabel(g);

    }
    
    /**
     * 渲染右侧功能按钮
     * 功能：绘制面板右侧的功能按钮（通常为返回游戏按钮）
     * @param g 图形对象，用于绘制界面元素
     */
    protected final void paintRightLabel(Graphics g) {
        // 计算按钮位置和尺寸
        int z = height - 25;
        
        // 绘制右侧按钮文本（白色）
        g.setColor(0x00FFFFFF);
        // The RIGHT anchor makes the text end 9 pixels from the right edge, whatever its length.
        g.drawString(labels[rightIndex], width - 9, z + ((25 - g.getFont().getHeight()) >> 1), Graphics.RIGHT | Graphics.TOP);
    }

    /**
     * 根据当前模式渲染面板
     * 功能：根据面板模式值调用相应的渲染方法
     * @param g 图形对象，用于绘制界面元素
     */
    protected final void paintByMode(Graphics g) {
    	
        // Mode 2 and every value other than 3 reach paintPanel, so only mode 3 paints differently.
        switch (mode) {
            case 2: {
                // 模式2：调用面板模式绘制方法
            	
                paintPanel(g);
                break;
            }
            case 3: {
                // 模式3：绘制扩展面板
                // 设置裁剪区域，只绘制面板区域内的内容
                g.setClip(x, y, width, height);
                
                // 绘制面板背景（白色）
                g.setColor(0x00FFFFFF);
                g.fillRect(x, y, width, height);
                
                // 绘制面板底部装饰
                int z = y + height - 11;
                g.setColor(0x003296D4);
                g.fillRect(x, z, width, 11);
                z -= 12;
                g.setColor(0x0059A9DE);
                g.fillRect(x, z, width, 12);
                
                // 绘制面板中间内容区域（浅灰蓝背景）
                g.setColor(0x00C1D5E0);
                // The band starts at 23 and is height - 46 tall, which leaves 23 pixels at both
                // the top and the bottom.
                g.fillRect(x, 23, width, height - 46);
                
                // 绘制面板内容区域（白色背景）
                g.setColor(0x00FFFFFF);
                // In mode 3 the white area starts at y and runs height - 28 tall, rather than
                // using innerY and innerHeight.
                g.fillRect(innerX, y, innerWidth, height - 25 - 3);
                break;
            }
            default: {
                // 默认模式：调用面板模式绘制方法
                paintPanel(g);
                break;
            }
        }
    }

    /**
     * 绘制标准面板
     * 功能：绘制包含标题、背景和装饰的标准面板界面
     * @param g 图形对象，用于绘制界面元素
     */
    private void paintPanel(Graphics g) {
        // 设置裁剪区域，只绘制面板区域内的内容
        g.setClip(x, y, width, height);
        
        // 绘制面板背景（白色）
        g.setColor(0x00FFFFFF);
        g.fillRect(x, y, width, height);
        
        // 绘制面板顶部装饰
        int z = y;
        // The header is a 12-pixel strip with an 11-pixel strip below it, giving 23 pixels that
        // match the footer bars.
        g.setColor(0x0059A9DE);
        g.fillRect(x, z, width, 12);
        z += 12;
        g.setColor(0x003296D4);
        g.fillRect(x, z, width, 11);
        
        // 设置字体和文本颜色
        g.setFont(Fonts.font);
        g.setColor(0x00FFFFFF);
        
        // 绘制面板标题
        if (title == null) {
            // The empty string is stored back into title, so a null title is replaced for good
            // before drawString sees it.
            title = "";
        }
        // The title is centred on width / 2, and its vertical offset inside the 25-pixel band is
        // measured from 0, not from y.
        g.drawString(title, width / 2, ((25 - g.getFont().getHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
        
        // 绘制面板底部装饰
        int z1 = y + height - 11;
        g.setColor(0x003296D4);
        g.fillRect(x, z1, width, 11);
        z1 -= 12;
        g.setColor(0x0059A9DE);
        g.fillRect(x, z1, width, 12);
        
        // 绘制面板中间内容区域（浅灰蓝背景）
        g.setColor(0x00C1D5E0);
        g.fillRect(x, 23, width, height - 46);
        
        // 绘制面板内容区域（白色背景）
        g.setColor(0x00FFFFFF);
        // The content rectangle uses the inner bounds set in the constructor.
        g.fillRect(innerX, innerY, innerWidth, innerHeight);

    }

    /**
     * 事件处理回调
     * 功能：处理事件，此处为空实现
     * @param caller 事件发起者
     * @param param 事件参数
     */
    public void onEvent(Object caller, int param) {
    }
    
    /**
     * 更新按钮面板状态
     * 功能：处理按键更新，调用父类更新方法，键码为98且右侧按钮为“返回游戏”时返回
     */
    public void update() {
        super.update();
        // The check reads labels[1] directly, not labels[rightIndex]. Changing that text to
        // anything else turns off back navigation by key.
        if (GameCanvas.keyCode == 98 && "返回游戏".equals(labels[1])) {
            Navigator.back();
        }
    }
    
    public final void addItem(Node node) {
        // The panel registers as the node's listener before the node is added, so the node's
        // events reach onEvent, which does nothing here.
        node.listener = this;
        children.addElement(node);
    }
    
    /**
     * There are two passes. The first clears focus and list visibility on every child. The second
     * marks the first child under the pointer and calls onPointerPressed on it only.
     */
    public final void syncSelection() {
        int n = children.size();
        for (int i = 0; i < n; ++i) {
            Node node = (Node) children.elementAt(i);
            // The branches are exclusive, so a node that is Focusable only loses focus and is not
            // checked as a ScrollList or LinkItem.
            if (node instanceof Focusable) {
                ((Focusable) node).focused = false;
            } else if (node instanceof ScrollList) {
                ScrollList list = (ScrollList) node;
                list.visible = false;
                // The selected row's own sub list is hidden too, not just the outer list.
                Drawable drawable = list.getSelectedItem();
                if (drawable != null) {
                    if (drawable instanceof ButtonItem) {
                        ((ButtonItem) drawable).list.visible = false;
                    } else if (drawable instanceof LinkItem) {
                        ((LinkItem) drawable).list.visible = false;
                    }
                }
            } else if (node instanceof LinkItem) {
                ((LinkItem) node).list.visible = false;
            }
        }
        for (int i = 0; i < n; ++i) {
            Node node = (Node) children.elementAt(i);
            // The first hit returns, so on overlap the earlier child in the list wins.
            if (node.isPointerInside()) {
                if (node instanceof Focusable) {
                    ((Focusable) node).focused = true;
                }
                if (node instanceof ScrollList) {
                    ((ScrollList) node).visible = true;
                }
                if (node instanceof LinkItem) {
                    ((LinkItem) node).list.visible = true;
                }
                node.onPointerPressed();
                return;
            }
        }
    }

    /**
     * 处理触摸事件
     * 功能：处理按钮触摸事件，识别点击位置并执行相应操作
     */
    public void activate() {
        // GameCanvas screen coordinates are used, so the footer test is pointerY below the screen
        // height minus 25, not the panel's own bounds.
        if (GameCanvas.pointerY > GameCanvas.height - 25) {
            // The hit box begins 9 pixels plus the text width left of the right edge and is text
            // width + 10 wide and 30 tall. Text 56 wide on a 240-wide screen covers x 175 to 241.
            // A tap elsewhere in the footer does nothing.
            if (ClipUtil.pointInRect(GameCanvas.pointerX, GameCanvas.pointerY, GameCanvas.width - Fonts.font.stringWidth("返回游戏") - 9,
                GameCanvas.height - 25, Fonts.font.stringWidth("返回游戏") + 10, 30) && "返回游戏".equals(labels[1])) {
                Navigator.back();
            }
        } else {
            int n = children.size();
            for (int i = 0; i < n; ++i) {
                Node node = (Node) children.elementAt(i);
                // Focus is cleared inside the same loop as the hit test, so children after the hit
                // keep whatever focus state they had.
                if (node instanceof Focusable) {
                    ((Focusable) node).focused = false;
                }
                if (node.isPointerInside()) {
                    if (node instanceof Focusable) {
                        ((Focusable) node).focused = true;
                    }
                    if (node instanceof ScrollList) {
                        ((ScrollList) node).visible = true;
                    }
                    System.out.println("-------------------------is in " + node );
                    // onPointerReleased goes only to the first child that contains the pointer.
                    node.onPointerReleased();
                    return;
                }
            }
        }
    }
}
