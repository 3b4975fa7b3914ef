package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import engine.base.GameCanvas;

/**
 * 游戏主画布
 * 功能：游戏的状态机（片头 -> 菜单；110 载入 -> nextState；1 游戏；107 退出），
 *       每帧推进游戏，绘制当前状态，并把按键与触摸交给当前界面
 */
public final class MainCanvas extends GameCanvas {
    static final int SPLASH = 0, PLAY = 1, LEAVE = 107, MENU = 108, LOADING = 110;

    static int screenWidth, screenHeight;
    static int stage = 0;
    static boolean animated = true;
    static boolean paused;
    static boolean overlayEnabled = true;
    static MIDlet midlet;
    static String gameName = "feiji";
    static boolean musicOn;
    static int state = SPLASH;
    static int nextState;
    static boolean needReset;
    static boolean exitRequested;

    boolean running = true;
    ImageLoader helper = new ImageLoader();
    /** 每帧休眠的毫秒数 */
    int baseY = 50;

    SplashScreen splash;
    MainMenu menu;

    public MainCanvas() {
        screenWidth = width;
        screenHeight = height;
        splash = new SplashScreen();
        menu = new MainMenu();
    }

    static void setNextState(int n) {
        nextState = n;
        state = LOADING;
    }

    final void update() {
        switch (state) {
            case SPLASH:
                // Each logo shows 1.5 seconds; without logos the menu comes at once.
                if (!animated || System.currentTimeMillis() - splash.startTime > 3000) {
                    state = MENU;
                }
                break;
            default:
        }
    }

    protected void paint(Graphics g) {
        graphics = g;
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (state) {
            case SPLASH:
                ImageLoader.fillOverlay(g, 0, true, 0, 0, screenWidth, screenHeight);
                if (animated) {
                    Image logo = splash.logoImages[System.currentTimeMillis() - splash.startTime < 1500 ? 0 : 1];
                    ImageLoader.drawImage(g, logo, screenWidth / 2 - logo.getWidth() / 2, screenHeight / 2 - logo.getHeight() / 2);
                }
                break;
            case MENU:
                menu.paint(g);
                break;
            default:
                ImageLoader.fillOverlay(g, 0, true, 0, 0, screenWidth, screenHeight);
                ImageLoader.drawAnchoredText(g, "载入中...", 0xFFFFFF, 0.5, 0.5, "中", "中");
        }
    }

    protected void hideNotify() {
        if (state == PLAY) {
            paused = true;
        }
    }

    protected void keyPressed(int code) {
        super.keyPressed(code);
        if (state == MENU) {
            menu.handleKeyPress(code);
        }
    }

    protected void keyReleased(int code) {
        super.keyReleased(code);
        if (state == MENU) {
            menu.handleKeyRelease(code);
        }
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        if (state == MENU) {
            menu.handlePointerPress(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        if (state == MENU) {
            menu.handlePointerDrag(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        if (state == MENU) {
            menu.handlePointerRelease(x, y);
        }
    }
}
