/*
 * Plays short scenes on a new game, stepping MainCanvas.update one tick at a time: scoring, the
 * game-over collision, formation movement, hit points, pickups, enemy fire, the bomb, hero
 * movement and pausing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {

    /**
     * Replaces every enemy with one formation of the given type holding exactly one spawn point at
     * (x, y), whatever the constructor created.
     */
    static EnemyFormation enemy(MainCanvas canvas, int type, int x, int y) {
        canvas.renderer.enemies.removeAllElements();
        EnemyFormation f = new EnemyFormation(type, 0);
        f.spawnPoints.setSize(1);
        f.spawnPoints.setElementAt(new Sprite(x, y), 0);
        canvas.renderer.enemies.addElement(f);
        return f;
    }

    @Test
    public void aHitScoresAndACollisionAtOneLifeEndsTheGame() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas canvas = Phone.canvas;
        assertEquals(MainCanvas.PLAY, MainCanvas.state);
        EnemyFormation f = enemy(canvas, 0, 100, 100);
        // A bullet at (98, 120) hits the type-0 enemy at (100, 100) on the next tick: 10 points,
        // one hit effect, one explosion, and the point is removed.
        game.bullets.addElement(new Sprite(98, 120));
        canvas.update();
        assertEquals(10, game.points);
        assertEquals(1, game.hitEffects.size());
        assertEquals(1, canvas.renderer.explosions.size());
        assertTrue(f.spawnPoints.isEmpty());
        Phone.paint();

        // A new game starts with one life, so the next collision ends it and the result screen
        // shows the 10 points.
        assertEquals(1, game.lives);
        enemy(canvas, 0, game.heroX + game.heroW / 2, game.heroY + game.heroH / 2);
        canvas.update();
        assertTrue(game.gameOver);
        assertNotNull(game.resultImage);
        assertTrue(ResultScreen.resultVisible);
        assertEquals(10, ResultScreen.score);
        Phone.paint();
    }

    @Test
    public void formationsComeInMoveDownAndLeave() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas canvas = Phone.canvas;
        game.spawnTimer = 49;
        canvas.update();
        assertEquals(1, canvas.renderer.enemies.size());
        // Type 5 moves 2 right and 3 down per tick: (10, 100) becomes (12, 103).
        EnemyFormation f = enemy(canvas, 5, 10, 100);
        canvas.update();
        Sprite s = (Sprite) f.spawnPoints.elementAt(0);
        assertEquals(103, s.y);
        assertEquals(12, s.x);
        s.y = MainCanvas.screenHeight + 50;
        canvas.update();
        assertTrue(canvas.renderer.enemies.isEmpty());
        assertTrue(canvas.renderer.offset > 0);
    }

    @Test
    public void bigEnemiesLoseHitPointsFireAndDropPickups() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas canvas = Phone.canvas;
        EnemyFormation f = enemy(canvas, 7, 100, 100);
        // Type 7 starts with 70 hit points; a bullet takes 10 and scores nothing while the enemy
        // lives.
        assertEquals(70, f.hitPoints);
        game.bullets.addElement(new Sprite(110, 120));
        canvas.update();
        assertEquals(60, f.hitPoints);
        assertEquals(0, game.points);
        f.hitPoints = 10;
        // Type 8 enemies with 10 hit points die to one bullet; kills repeat until one leaves a
        // pickup, whose kind is pickup[4] and position pickup[0] and pickup[1].
        while (canvas.renderer.pickup[4] == 0) {
            f = enemy(canvas, 8, 100, 100);
            f.hitPoints = 10;
            game.bullets.addElement(new Sprite(100, 120));
            canvas.update();
            assertTrue(f.spawnPoints.isEmpty());
        }
        assertTrue(game.points >= 100);
        // The pickup is taken by flying onto it.
        int bombs = game.bombs, power = game.score;
        canvas.renderer.pickup[0] = game.heroX;
        canvas.renderer.pickup[1] = game.heroY;
        int kind = canvas.renderer.pickup[4];
        canvas.update();
        assertEquals(0, canvas.renderer.pickup[4]);
        // Kind 2 adds a bomb and kind 1 adds one to score; any pickup is cleared once taken.
        assertEquals(kind == 2 ? bombs + 1 : bombs, game.bombs);
        assertEquals(kind == 1 ? power + 1 : power, game.score);
        // A big enemy on screen fires at the hero.
        enemy(canvas, 9, 30, 100);
        for (int i = 0; i < 40 && canvas.renderer.marks.isEmpty(); ++i) {
            canvas.update();
        }
        assertEquals(1, canvas.renderer.marks.size());
        Phone.paint();
    }

    @Test
    public void theCentreKeySpendsABombThatClearsTheScreen() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas canvas = Phone.canvas;
        game.bombs = 0;
        // Without bombs the centre key leaves phase at 0; with one it spends it and sets phase 30,
        // and the next tick clears the enemy for 10 points, removes every Mark and counts phase to
        // 29.
        Phone.key(-5);
        assertEquals(0, game.phase);
        game.bombs = 1;
        enemy(canvas, 0, 50, 50);
        canvas.renderer.addMark(0, 1, (EnemyFormation) canvas.renderer.enemies.elementAt(0));
        Phone.key(-5);
        assertEquals(0, game.bombs);
        assertEquals(30, game.phase);
        canvas.update();
        Phone.paint();
        assertTrue(((EnemyFormation) canvas.renderer.enemies.elementAt(0)).spawnPoints.isEmpty());
        assertEquals(10, game.points);
        assertTrue(canvas.renderer.marks.isEmpty());
        assertEquals(29, game.phase);
    }

    @Test
    public void theHeroFliesInMovesWithinTheScreenAndSendsTheWingmen() throws Exception {
        MainCanvas canvas = Phone.start();
        Phone.key(-5);
        Phone.key(-6);
        canvas.update();
        GameScreen game = canvas.game;
        // The hero enters at the bottom edge and after 30 ticks rests 4 * 18 = 72 pixels above it.
        assertEquals(MainCanvas.screenHeight, game.heroY);
        for (int i = 0; i < 30; ++i) {
            canvas.update();
        }
        assertEquals(MainCanvas.screenHeight - 4 * 18, game.heroY);
        game.showIntro = false;
        canvas.renderer.enemies.removeAllElements();
        // Holding left (-3) for 40 ticks moves the hero to x 0 and no further.
        canvas.keyPressed(-3);
        for (int i = 0; i < 40; ++i) {
            canvas.update();
        }
        canvas.keyReleased(-3);
        assertEquals(0, game.heroX);
        // A drag 30 pixels to the right moves the hero from 0 to 30; a tap high on the screen then
        // sets touchState to 1 and the left aim rises.
        canvas.pointerPressed(50, 200);
        canvas.pointerDragged(80, 150);
        canvas.pointerReleased(80, 150);
        canvas.update();
        assertEquals(30, game.heroX);
        assertEquals(0, game.touchState);
        Phone.tap(200, 50);
        assertEquals(1, game.touchState);
        int y = game.leftAim[1];
        canvas.update();
        assertTrue(game.leftAim[1] < y);
    }

    @Test
    public void hidingThePhonePausesUntilAKey() throws Exception {
        GameScreen game = Phone.newGame();
        MainCanvas canvas = Phone.canvas;
        // hideNotify pauses the game; the next key only resumes it and does not move the hero.
        canvas.hideNotify();
        assertTrue(MainCanvas.paused);
        Phone.paint();
        int x = game.heroX;
        Phone.key(-3);
        assertFalse(MainCanvas.paused);
        canvas.update();
        assertEquals(x, game.heroX);
    }
}
