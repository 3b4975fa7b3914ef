/*
 * Panel base sized to the canvas width and height at construction; update asks each child, in
 * order, to handle key input, so every child must be a Node.
 */
package unnamed;

import java.util.Vector;

import engine.base.GameCanvas;

/**
 * 面板基类
 * 功能：按画布大小设定面板区域，并把按键交给子节点
 */
public class Widget {
    public int x, y, width, height;
    public int innerX, innerY, innerWidth, innerHeight;
    public int leftIndex, rightIndex;
    public Vector children = new Vector();

    public Widget() {
        width = GameCanvas.width;
        height = GameCanvas.height;
    }

    public void update() {
        for (int i = 0; i < children.size(); ++i) {
            ((Node) children.elementAt(i)).handleKeyInput();
        }
    }
}
