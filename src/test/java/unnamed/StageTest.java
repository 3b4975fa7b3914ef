/*
 * Drives the canvas frame by frame to check stage progress: destroying a boss sets won and scores
 * 1000, and later frames advance the stage, build a new renderer and save the stage; the boss
 * appears only after FORMATIONS_BEFORE_BOSS formations and settles at a quarter of the screen
 * height; on the last stage, winning leads to game over and the result screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StageTest {

    /**
     * Record 1 of the save store begins with the stage, which DataInputStream reads as a
     * big-endian int.
     */
    static int savedStage() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("feijijilu00", false);
        int stage = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readInt();
        rs.closeRecordStore();
        return stage;
    }

    @Test
    public void aBossBroughtToNothingMovesTheStageOnAndSavesIt() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas canvas = Phone.canvas;
        EnemyFormation boss = PlayTest.enemy(canvas, 10, 120, 100);
        assertEquals(1000, boss.hitPoints);
        assertTrue(boss.mirroredImage.getWidth() == boss.currentImage.getWidth());
        // Cutting hit points from 1000 to 10 lets the single bullet placed near the boss finish it
        // in one update.
        boss.hitPoints = 10;
        StageRenderer first = canvas.renderer;
        game.bullets.addElement(new Sprite(118, 120));
        canvas.update();
        assertTrue(game.won);
        assertEquals(1000, game.points);
        // The stage does not change on the winning frame; stage 1, with won cleared, is expected
        // only after these 41 further frames.
        for (int i = 0; i < 41; ++i) {
            canvas.update();
        }
        assertEquals(1, MainCanvas.stage);
        assertFalse(game.won);
        assertNotSame(first, canvas.renderer);
        assertEquals(1, savedStage());
        // A type-10 formation built on stage 1 has 2000 hit points, against 1000 on stage 0.
        assertEquals(2000, new EnemyFormation(10, 0).hitPoints);
    }

    @Test
    public void theBossComesAfterTheFormations() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas canvas = Phone.canvas;
        int formations = 0;
        EnemyFormation boss = null;
        for (int i = 0; i < 5000 && boss == null; ++i) {
            game.showIntro = true;
            int before = canvas.renderer.enemies.size();
            canvas.update();
            for (int k = 0; k < canvas.renderer.enemies.size(); ++k) {
                EnemyFormation f = (EnemyFormation) canvas.renderer.enemies.elementAt(k);
                if (f.type == 10) {
                    boss = f;
                    assertEquals(1, canvas.renderer.enemies.size());
                }
            }
            // A frame counts as a formation only if the enemy list grew and no boss has appeared
            // yet, so the boss's own arrival is not counted; 5000 frames bound the search.
            if (canvas.renderer.enemies.size() > before && boss == null) {
                ++formations;
            }
        }
        assertEquals(MainCanvas.FORMATIONS_BEFORE_BOSS, formations);
        // The boss comes down to a quarter of the screen and stays.
        for (int i = 0; i < 300; ++i) {
            game.showIntro = true;
            // Clearing bullets every frame keeps the boss from being hit while it descends.
            game.bullets.removeAllElements();
            canvas.update();
        }
        assertEquals(MainCanvas.screenHeight / 4, ((Sprite) boss.spawnPoints.elementAt(0)).y);
    }

    @Test
    public void afterTheLastBossTheAllClearLeadsToTheScore() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas canvas = Phone.canvas;
        // On stage 3, winning leaves the stage at 3 instead of advancing, and key -4 after a paint
        // ends the game on the result screen.
        MainCanvas.stage = 3;
        PlayTest.enemy(canvas, 10, 120, 100).hitPoints = 10;
        game.bullets.addElement(new Sprite(118, 120));
        canvas.update();
        for (int i = 0; i < 60; ++i) {
            canvas.update();
        }
        assertTrue(game.won);
        assertEquals(3, MainCanvas.stage);
        Phone.paint();
        Phone.key(-4);
        assertTrue(game.gameOver);
        assertTrue(ResultScreen.resultVisible);
    }
}
