/*
 * Runs the end of a game through result, submit and ranking: gameOver wipes the five ranking
 * stores and ends a new game with a set score, one case talks to a local community server, one
 * runs with none, and insertScore is checked alone.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ResultTest {

    static GameScreen gameOver(int points) throws Exception {
        for (int slot = 0; slot < 5; ++slot) {
            try {
                // Stores that do not exist yet throw; that is ignored, so every run starts from an
                // empty ranking.
                RecordStore.deleteRecordStore(MainCanvas.gameName + "duqu" + slot);
            } catch (Exception e) {
                System.out.println("no ranking yet");
            }
        }
        GameScreen game = Phone.newGame();
        game.points = points;
        PlayTest.enemy(Phone.canvas, 0, game.heroX + 10, game.heroY + 10);
        Phone.canvas.update();
        assertTrue(ResultScreen.resultVisible);
        return game;
    }

    @Test
    public void aSubmittedScoreReachesTheServerThenTheNameIsEntered() throws Exception {
        // The server listens on port 8089 and is read line by line; its first line shows it is up,
        // and each later line reports a received score.
        Process server = new ProcessBuilder("java", "stubs/CommunityServer.java", "8089").redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
            assertTrue(out.readLine().startsWith("community stand-in"));
            GameScreen game = gameOver(300);
            // Two -6 presses send the score, which the server reports as game 1001 with 300 points
            // at rank 1.
            Phone.key(-6);
            Phone.key(-6);
            assertEquals("game 1001 score 300 kept, rank=1", out.readLine());
            assertTrue(ResultScreen.resultVisible);
            Phone.paint();
            // Leaving the result opens the ranking as an overlay, in name entry at the first
            // letter.
            Phone.key(-7);
            assertFalse(ResultScreen.resultVisible);
            assertTrue(game.hasOverlay);
            MainMenu ranking = game.overlay;
            assertTrue(ranking.inputActive);
            assertEquals(0, ranking.editIndex);
            // The rows' clip leaves the back button and the input hint below them in sight.
            Image screen = Image.createImage(240, 320);
            Phone.canvas.paint(screen.getGraphics());
            int[] back = new int[1];
            screen.getRGB(back, 0, 1, 200, 290, 1, 1);
            // Any pixel other than opaque black counts as drawn.
            assertTrue(back[0] != 0xFF000000);
            int[] hint = new int[160 * 16];
            screen.getRGB(hint, 0, 160, 40, 300, 160, 16);
            boolean drawn = false;
            for (int i = 0; i < hint.length; ++i) {
                drawn |= hint[i] != 0xFF000000;
            }
            assertTrue(drawn);
            // The name starts as AAA: -1 turns the first letter to B, -4 moves to the next, and -2
            // twice goes A, Z, Y, giving BYA.
            Phone.key(-1);
            Phone.key(-4);
            Phone.key(-2);
            Phone.key(-2);
            assertEquals("BYA", ranking.names[0]);
            Phone.key(-5);
            assertFalse(ranking.inputActive);
            Phone.key(-7);
            assertEquals(MainCanvas.MENU, MainCanvas.state);
            // The name is kept in the ranking's store; read over earlier values, each slot
            // keeps what was read into it.
            MainMenu.action = 3;
            MainMenu menu = new MainMenu();
            menu.scores = new int[] {900, 800, 700, 600, 500};
            menu.selectItem();
            assertEquals("BYA", menu.names[0]);
            // Only slot 0 was stored, so the other four scores read as 0.
            assertArrayEquals(new int[] {300, 0, 0, 0, 0}, menu.scores);
        } finally {
            server.destroy();
        }
    }

    @Test
    public void withTheServerDownASkippedSubmitStillLeadsToTheRanking() throws Exception {
        // Score 0 with no server: a single -6 then -7 still reach the ranking, but with no name to
        // enter.
        GameScreen game = gameOver(0);
        Phone.key(-6);
        Phone.key(-7);
        assertTrue(game.hasOverlay);
        assertFalse(game.overlay.inputActive);
    }

    @Test
    public void aScoreTakesItsRankAmongTheFive() {
        int[] scores = {500, 400, 300, 200, 100};
        String[] names = {"A", "B", "C", "D", "E"};
        // 250 takes index 3, pushing 200 down and dropping 100, with AAA as its name; 200 only
        // ties the lowest and gets -1; 501 goes first.
        assertEquals(3, MainCanvas.insertScore(scores, names, 250));
        assertArrayEquals(new int[] {500, 400, 300, 250, 200}, scores);
        assertArrayEquals(new String[] {"A", "B", "C", "AAA", "D"}, names);
        assertEquals(-1, MainCanvas.insertScore(scores, names, 200));
        assertEquals(0, MainCanvas.insertScore(scores, names, 501));
        assertEquals(501, scores[0]);
    }
}
