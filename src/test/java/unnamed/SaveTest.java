/*
 * Checks that a saved stage, score and bomb count come back after a restart and continue, that a
 * new game resets the save to stage 0, and that continuing with no save starts stage 0 with 3
 * bombs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveTest {

    /**
     * Sends key codes -4 then -5 and runs one canvas update; after this the tests expect the state
     * to be PLAY with the saved game loaded.
     */
    static void continueGame() {
        Phone.key(-4);
        Phone.key(-5);
        Phone.canvas.update();
    }

    @Test
    public void theLoadingStateReadsTheSavedGameBack() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas.stage = 2;
        game.points = 4321;
        game.bombs = 5;
        game.saveRecord();
        Phone.start();
        continueGame();
        assertEquals(MainCanvas.PLAY, MainCanvas.state);
        assertEquals(2, MainCanvas.stage);
        assertEquals(4321, Phone.canvas.game.points);
        assertEquals(5, Phone.canvas.game.bombs);
        assertEquals(1, Phone.canvas.game.lives);
        // 游戏开始 starts at the first stage and replaces the save.
        Phone.newGame();
        assertEquals(0, MainCanvas.stage);
        Phone.start();
        continueGame();
        assertEquals(0, MainCanvas.stage);
        assertEquals(0, Phone.canvas.game.points);
    }

    @Test
    public void withNoSaveTheFirstStageStarts() throws Exception {
        Phone.start();
        try {
            // Removes any save left by earlier tests; the exception when no store exists is caught
            // so the test goes on.
            RecordStore.deleteRecordStore("feijijilu00");
        } catch (Exception e) {
            System.out.println("no save yet");
        }
        // Setting stage 3 beforehand shows that continuing resets it to 0 when there is no save,
        // rather than keeping the static value.
        MainCanvas.stage = 3;
        continueGame();
        assertEquals(MainCanvas.PLAY, MainCanvas.state);
        assertEquals(0, MainCanvas.stage);
        assertEquals(3, Phone.canvas.game.bombs);
    }
}
