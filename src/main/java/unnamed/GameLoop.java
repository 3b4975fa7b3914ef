package unnamed;

/**
 * 游戏循环线程类
 * 功能：管理游戏的主循环，控制游戏状态更新和画面渲染
 * 设计说明：
 *   - 独立线程运行
 *   - 处理游戏暂停和继续逻辑
 *   - 确保游戏画面定期更新
 *   - 处理线程休眠时的异常情况
 */
final class GameLoop extends Thread {
    
    /**
     * 主画布引用
     */
    private MainCanvas owner;

    /**
     * 构造方法
     * 功能：初始化游戏循环线程，保存主画布的引用
     * @param canvas 主游戏画布对象
     */
    GameLoop(MainCanvas canvas) {
        this.owner = canvas;
    }

    /**
     * 线程运行方法
     * 功能：游戏主循环的核心实现
     * 设计说明：
     *   - 循环检查游戏运行状态
     *   - 根据暂停状态决定是更新画布还是单步执行画布
     *   - 触发画面重绘
     *   - 控制循环频率
     *   - 处理线程休眠异常
     */
    public final void run() {
        // 主循环
        while (this.owner.running) {
            // 根据暂停状态执行不同操作
            if (MainCanvas.paused) {
                // 当前如果处于暂停状态，单步执行画布逻辑
                owner.helper.step();
            } else if (!MainCanvas.overlayEnabled || !ResultScreen.resultVisible) {
                // 否则更新画布逻辑
                owner.update();
            }
            // 触发画面重绘
            owner.repaint();
            try {
                // 休眠一段时间，控制循环频率
                Thread.sleep(owner.frameDelay);
            } catch (Exception e) {
                // 处理可能的线程休眠异常
                System.out.println("时间错误");
            }
        }
    }
}
