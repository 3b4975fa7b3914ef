/*
 * A node that carries a flag for whether it holds focus.
 */
package unnamed;

/**
 * 可获得焦点的节点
 */
public abstract class Focusable extends Node {
    public boolean focused;
}
