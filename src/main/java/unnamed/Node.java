/*
 * Base for panel children: every hook does nothing and isPointerInside is false, except
 * handleAction, which passes this node and the command id to listener when one is set; the action
 * flag is not read.
 */
package unnamed;

/**
 * 面板子节点基类
 * 功能：面板中每个子节点的输入入口；事件经 handleAction 交给 listener
 */
public class Node {
    public Listener listener;
    public boolean altKeys;
    public int leftCommand;
    public int rightCommand;

    public void initialize() {
    }

    public void update() {
    }

    public void handleAction(boolean action, int commandId) {
        if (listener != null) {
            listener.onEvent(this, commandId);
        }
    }

    public void onPointerPressed() {
    }

    public void onPointerReleased() {
    }

    public boolean isPointerInside() {
        return false;
    }

    public void handleKeyInput() {
    }
}
