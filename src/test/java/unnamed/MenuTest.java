package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

    @Test
    public void arrowsStepThroughEveryEntryAndWrap() throws Exception {
        // The tap positions below rely on this 240x320 screen.
        MainCanvas canvas = Phone.start();
        assertEquals(240, MainCanvas.screenWidth);
        assertEquals(320, MainCanvas.screenHeight);
        Phone.paint();
        // Left from 游戏开始 wraps to the last of nine entries.
        Phone.key(-3);
        assertEquals("退出游戏", menuTitle(canvas));
        // Nine steps right come back round, 更多游戏 third.
        Phone.key(-4);
        Phone.key(-4);
        Phone.key(-4);
        assertEquals("更多游戏", menuTitle(canvas));
        for (int i = 0; i < 6; ++i) {
            Phone.key(-4);
        }
        assertEquals("退出游戏", menuTitle(canvas));
        // Taps on the right and left arrows of the panel.
        Phone.tap(165, 255);
        assertEquals("游戏开始", menuTitle(canvas));
        Phone.tap(75, 255);
        assertEquals("退出游戏", menuTitle(canvas));
        // From 游戏开始, one more step right lands on the second entry, 读取游戏.
        Phone.tap(165, 255);
        Phone.tap(165, 255);
        assertEquals("读取游戏", menuTitle(canvas));
        assertTrue(MainCanvas.state == MainCanvas.MENU);
    }

    static String menuTitle(MainCanvas canvas) throws Exception {
        // Both fields are read by reflection; renaming either breaks every menu test.
        String[] items = (String[]) Phone.field(canvas.menu, "menuItems");
        return items[((Integer) Phone.field(canvas.menu, "selectedIndex")).intValue()];
    }
}
