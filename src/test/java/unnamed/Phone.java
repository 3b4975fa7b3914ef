package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's Headless mode on the 240x320 device, then stops its
 * loop so that a test steps MainCanvas.update() itself.
 */
final class Phone {
    static MainCanvas canvas;

    static MainCanvas start() throws Exception {
        if (canvas == null) {
            // The jad supplies the application properties, such as Community-URL.
            Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml",
                    "--propertiesjad", "src/main/jad/Program.jad", "unnamed.MainMidlet"});
            // Waits for the game to reach the menu before taking its canvas.
            while (MainCanvas.state != MainCanvas.MENU) {
                Thread.sleep(50);
            }
            canvas = (MainCanvas) current();
            canvas.running = false;
            // The sleep gives the loop thread time to see running false, so only tests call
            // update() from here on.
            Thread.sleep(200);
        }
        // The MIDlet starts once for all tests, so each call resets the static game state.
        MainCanvas.state = MainCanvas.MENU;
        MainCanvas.stage = 0;
        MainCanvas.paused = MainCanvas.exitRequested = false;
        ResultScreen.resultVisible = false;
        canvas.menu = new MainMenu();
        Display.getDisplay(MainCanvas.midlet).setCurrent(canvas);
        return canvas;
    }

    /** What the Display shows, once a change of screen has gone through. */
    static Displayable current() throws InterruptedException {
        // The sleep lets a pending setCurrent go through before the Display is read.
        Thread.sleep(100);
        return Display.getDisplay(MainCanvas.midlet).getCurrent();
    }

    static void key(int code) {
        // Press and release together, so no key is left held into the next step.
        canvas.keyPressed(code);
        canvas.keyReleased(code);
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }

    /** A new game from 游戏开始, confirmed and loaded, with the hero in place. */
    static GameScreen newGame() throws Exception {
        start();
        key(-5);
        key(-6);
        canvas.update();
        GameScreen game = canvas.game;
        // Without these two lines the hero would still be flying in from the bottom of the screen.
        game.showIntro = false;
        game.heroY = 250;
        return game;
    }

    static void paint() {
        canvas.paint(Image.createImage(240, 320).getGraphics());
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the owner's own class, not inherited
        // ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
