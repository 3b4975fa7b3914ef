package unnamed;

/**
 * 事件监听接口
 * 功能：接收面板子节点的事件（ButtonPanel 实现）
 */
public interface Listener {
    /**
     * Called with the source object and one int argument.
     */
    void onEvent(Object caller, int param);
}
