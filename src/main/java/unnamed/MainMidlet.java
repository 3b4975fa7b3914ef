/*
 * Sets up the game once: the first startApp publishes the MIDlet, shows a new canvas and starts
 * its loop thread; later calls reuse that canvas, pauseApp hides it, and destroyApp clears
 * running.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏入口
 * 功能：创建全屏主画布并显示，启动游戏循环线程
 */
public final class MainMidlet extends MIDlet {
    private MainCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            MainCanvas.midlet = this;
            canvas = new MainCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            new GameLoop(canvas).start();
        }
    }

    protected void pauseApp() {
        canvas.hideNotify();
    }

    protected void destroyApp(boolean unconditional) {
        canvas.running = false;
    }
}
