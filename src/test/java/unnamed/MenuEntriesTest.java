/*
 * Opens each main-menu entry from a fresh menu and checks what it shows and how it closes, reading
 * private MainMenu and MainCanvas fields through Phone.field. Key -7 or a tap at (200, 290) closes
 * a page, while -6 confirms the quit and more-games prompts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The quit test ends the MIDlet, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuEntriesTest {

    /** Steps right to the entry and selects it with the centre key. */
    static MainMenu open(String title) throws Exception {
        MainCanvas canvas = Phone.start();
        // Has no step limit, so the title must be one of the menu entries or the loop never ends.
        while (!title.equals(MenuTest.menuTitle(canvas))) {
            Phone.key(-4);
        }
        Phone.key(-5);
        Phone.paint();
        return canvas.menu;
    }

    /**
     * Reads a private boolean flag of the menu, such as rankingVisible.
     */
    static boolean shown(MainMenu menu, String flag) throws Exception {
        return ((Boolean) Phone.field(menu, flag)).booleanValue();
    }

    @Test
    public void rankingShowsTheFiveRowsAndCloses() throws Exception {
        MainMenu menu = open("排行榜");
        assertTrue(shown(menu, "rankingVisible"));
        assertEquals("ZZZ", menu.names[4]);
        assertEquals(0, menu.scores[4]);
        Phone.key(-7);
        assertFalse(shown(menu, "rankingVisible"));
        menu = open("排行榜");
        Phone.tap(200, 290);
        assertFalse(shown(menu, "rankingVisible"));
    }

    @Test
    public void settingsToggleTheMusic() throws Exception {
        MainMenu menu = open("游戏设置");
        assertTrue(shown(menu, "settingsVisible"));
        // Music starts off; -4 turns it on and the next update starts playback, then -3 turns it
        // off and the next update stops playback and drops the player.
        assertFalse(MainCanvas.musicOn);
        Phone.key(-4);
        assertTrue(MainCanvas.musicOn);
        Phone.canvas.update();
        assertTrue(((Boolean) Phone.field(Phone.canvas, "musicPlaying")).booleanValue());
        Phone.key(-3);
        assertFalse(MainCanvas.musicOn);
        Phone.canvas.update();
        assertFalse(((Boolean) Phone.field(Phone.canvas, "musicPlaying")).booleanValue());
        assertEquals(null, Phone.field(Phone.canvas, "player"));
        Phone.key(-7);
        assertFalse(shown(menu, "settingsVisible"));
    }

    @Test
    public void helpScrollsTheBundledTextAndCloses() throws Exception {
        MainMenu menu = open("游戏帮助");
        String[] lines = (String[]) Phone.field(menu, "helpLines");
        assertEquals("游戏帮助", lines[0]);
        assertTrue(lines.length > 5);
        Phone.paint();
        // Holding the centre key speeds the help text up to 5 per step; releasing it returns to 1.
        Phone.canvas.keyPressed(-5);
        assertEquals(5, ((Integer) Phone.field(menu, "scrollSpeed")).intValue());
        Phone.canvas.keyReleased(-5);
        assertEquals(1, ((Integer) Phone.field(menu, "scrollSpeed")).intValue());
        Phone.key(-7);
        assertFalse(shown(menu, "helpVisible"));
        // The about entry reuses the help page, with different lines.
        menu = open("关于游戏");
        assertEquals("关于", ((String[]) Phone.field(menu, "helpLines"))[0]);
        Phone.tap(200, 290);
        assertFalse(shown(menu, "helpVisible"));
    }

    @Test
    public void theQuitEntryAsksFirstThenLeaves() throws Exception {
        MainMenu menu = open("退出游戏");
        assertTrue(shown(menu, "quitConfirmVisible"));
        Phone.key(-7);
        assertFalse(shown(menu, "quitConfirmVisible"));
        // Declining the quit prompt leaves the game in the menu.
        assertEquals(MainCanvas.MENU, MainCanvas.state);
        open("退出游戏");
        Phone.key(-6);
        assertEquals(MainCanvas.LEAVE, MainCanvas.state);
        // running is set back to true so that the update in the LEAVE state can be seen clearing
        // it; a plain quit leaves exitRequested false.
        Phone.canvas.running = true;
        Phone.canvas.update();
        assertFalse(Phone.canvas.running);
        assertFalse(MainCanvas.exitRequested);
    }

    @Test
    public void moreGamesVisitsTheChannelAndLeaves() throws Exception {
        MainMenu menu = open("更多游戏");
        assertTrue(shown(menu, "visitPromptVisible"));
        Phone.key(-7);
        assertFalse(shown(menu, "visitPromptVisible"));
        open("更多游戏");
        Phone.key(-6);
        // Confirming more games sets exitRequested as well as the LEAVE state, unlike the quit
        // entry.
        assertTrue(MainCanvas.exitRequested);
        assertEquals(MainCanvas.LEAVE, MainCanvas.state);
    }
}
