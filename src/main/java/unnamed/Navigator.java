/*
 * Connects the game to a community service: show records a game id that submit sends, with a
 * score, to the Community-URL property. start builds the featured panel from a bundled list and
 * shows it, remembering the screen it replaced for back. PanelCanvas paints that panel and feeds
 * it keys and pointer events.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import engine.base.GameCanvas;

/**
 * 社区服务入口
 * 功能：登记游戏，提交成绩到社区服务器（地址为应用属性 Community-URL），
 *       打开精品推荐面板并返回游戏
 */
public final class Navigator {
    /** 精品推荐列表：每行一个游戏，"名称|子项|子项..." */
    static final String LIST = "/tuijian.txt";
    /**
     * Stays 0 until show sets it.
     */
    private static int gameId;
    static int leftKey, rightKey;
    /**
     * The screen start found on the Display; it is null until start runs, and back does nothing
     * while it is null.
     */
    private static Displayable game;
    static PanelCanvas canvas;

    public static void show(int id, String name, String text) {
        gameId = id;
    }

    public static void setKeys(int left, int right) {
        leftKey = left;
        rightKey = right;
    }

    /** Puts the 精品推荐 panel on the midlet's Display; back() returns to what was shown. */
    public static void start(MIDlet midlet) {
        Display display = Display.getDisplay(midlet);
        game = display.getCurrent();
        canvas = new PanelCanvas();
        ButtonPanel panel = canvas.panel = new ButtonPanel();
        ListScreen list = new ListScreen();
        list.setBounds(panel.innerX, panel.innerY, panel.innerWidth, panel.innerHeight);
        String[] lines = new ImageLoader().loadTextLines(LIST);
        for (int i = 0; i < lines.length; ++i) {
            if (lines[i].length() == 0) {
                continue;
            }
            LinkItem item = new LinkItem();
            // Each non-empty line becomes one row: the text before the first bar is the row's
            // title and every later bar-separated part goes into the row's own list, so "A|b|c"
            // gives title A with b and c; a line with no bar is all title, and a trailing bar adds
            // an empty part.
            int start = 0, end;
            while ((end = lines[i].indexOf('|', start)) != -1) {
                if (start == 0) {
                    item.text = lines[i].substring(0, end);
                } else {
                    item.list.addText(lines[i].substring(start, end));
                }
                start = end + 1;
            }
            if (start == 0) {
                item.text = lines[i];
            } else {
                item.list.addText(lines[i].substring(start));
            }
            // Rows span the list's view width and are two font lines tall.
            item.width = list.viewWidth;
            item.height = list.font.getHeight() * 2;
            list.appendItem(item);
        }
        panel.addItem(list);
        display.setCurrent(canvas);
    }

    public static void back() {
        // Uses the Display of MainCanvas.midlet, which must be set by then.
        if (game != null) {
            Display.getDisplay(MainCanvas.midlet).setCurrent(game);
        }
    }

    /** Sends the game's id and the score to the community server; a failure is only printed. */
    public static void submit(int score) {
        HttpConnection c = null;
        try {
            // Appends game and score to the URL, so id 5 with score 300 gives ?game=5&score=300.
            c = (HttpConnection) Connector.open(MainCanvas.midlet.getAppProperty("Community-URL") + "?game=" + gameId + "&score=" + score);
            InputStream in = c.openInputStream();
            StringBuffer answer = new StringBuffer();
            int ch;
            while ((ch = in.read()) != -1) {
                answer.append((char) ch);
            }
            in.close();
            System.out.println("成绩已提交 " + answer);
        } catch (Exception e) {
            System.out.println("提交错误 " + e);
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                System.out.println("提交错误 " + e);
            }
        }
    }

    /**
     * 精品推荐面板的画布：绘制面板和其中的列表，把按键与触摸交给面板
     */
    static final class PanelCanvas extends GameCanvas {
        ButtonPanel panel;

        /**
         * Keeps g in the base class's graphics, paints the panel, then paints each ScrollList
         * child again on top through its tracking paint.
         */
        protected void paint(Graphics g) {
            graphics = g;
            panel.paint(g);
            for (int i = 0; i < panel.children.size(); ++i) {
                Object node = panel.children.elementAt(i);
                if (node instanceof ScrollList) {
                    ((ScrollList) node).paintWithTracking(g);
                }
            }
        }

        protected void keyPressed(int code) {
            // The panel updates after the base class has taken the key, and back is checked only
            // after that update.
            super.keyPressed(code);
            panel.update();
            if (code == rightKey) {
                back();
            }
            repaint();
        }

        /**
         * A held key updates the panel but never triggers back.
         */
        protected void keyRepeated(int code) {
            super.keyRepeated(code);
            panel.update();
            repaint();
        }

        /**
         * Press moves the panel's selection to the pointer and release activates it.
         */
        protected void pointerPressed(int x, int y) {
            super.pointerPressed(x, y);
            panel.syncSelection();
            repaint();
        }

        protected void pointerDragged(int x, int y) {
            super.pointerDragged(x, y);
            repaint();
        }

        protected void pointerReleased(int x, int y) {
            super.pointerReleased(x, y);
            panel.activate();
            repaint();
        }
    }
}
