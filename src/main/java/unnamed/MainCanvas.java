/*
 * Runs the game as a state machine on a static state value. The splash gives way to the menu after
 * three seconds. setNextState routes through LOADING, where load builds the GameScreen and
 * StageRenderer before switching to nextState, and LEAVE stops the music and ends the MIDlet. In
 * PLAY, each update scrolls, spawns formations, moves the hero, enemies, bullets and shots, and
 * resolves hits, and paint draws the current state. Input callbacks let GameCanvas record input
 * first, then steer the menu or the hero, bombs and end screens.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import engine.base.GameCanvas;

/**
 * 游戏主画布
 * 功能：游戏的状态机（片头 -> 菜单；110 载入 -> nextState；1 游戏；107 退出），
 *       每帧推进游戏，绘制当前状态，并把按键与触摸交给当前界面
 */
public final class MainCanvas extends GameCanvas {
    static final int SPLASH = 0, PLAY = 1, LEAVE = 107, MENU = 108, LOADING = 110;
    /** 游戏在社区服务中的编号 */
    static final int GAME_ID = 1001;
    /** 首领出现前的编队数 */
    static final int FORMATIONS_BEFORE_BOSS = 12;

    static int screenWidth, screenHeight;
    static int stage = 0;
    /**
     * When false, the splash skips both the logo pictures and the three-second wait.
     */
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
    /**
     * Its ticks counter times the blink of the pause text.
     */
    ImageLoader helper = new ImageLoader();
    /** 每帧休眠的毫秒数 */
    int frameDelay = 50;

    SplashScreen splash;
    MainMenu menu;
    GameScreen game;
    StageRenderer renderer;
    ResultScreen result;
    private Player player;
    private boolean musicPlaying;
    private Random random = new Random();
    /**
     * Counts frames of play. Enemy firing intervals, the pickup blink and the shot animation are
     * taken modulo it.
     */
    private int ticks;
    /**
     * Counts the formations spawned this stage. It goes one past FORMATIONS_BEFORE_BOSS once the
     * boss is out, which stops further spawning.
     */
    private int formations;
    private int wonTimer;
    /**
     * The held direction from the keys, -1, 0 or 1 on each axis; moveHero multiplies it by 5.
     */
    private int moveX, moveY;
    /**
     * The last tapped point, which the aim follows once touchState is set.
     */
    private int touchX, touchY;
    /**
     * The previous pointer position, so each drag moves the hero by the change since the last
     * event.
     */
    private int lastX, lastY;

    public MainCanvas() {
        screenWidth = width;
        screenHeight = height;
        splash = new SplashScreen();
        menu = new MainMenu();
        result = new ResultScreen(GAME_ID, gameName, "飞机大战");
    }

    /**
     * LOADING makes the next update run load, and load then switches to n.
     */
    static void setNextState(int n) {
        nextState = n;
        state = LOADING;
    }

    /**
     * Clearing the sign bit keeps the remainder in 0..n-1, and n must be above 0. For nextInt -5
     * the mask gives 2147483643, and % 3 gives 0.
     */
    private int random(int n) {
        return (random.nextInt() & 0x7fffffff) % n;
    }

    final void update() {
        switch (state) {
            case SPLASH:
                // Each logo shows 1.5 seconds; without logos the menu comes at once.
                if (!animated || System.currentTimeMillis() - splash.startTime > 3000) {
                    state = MENU;
                }
                break;
            case LOADING:
                load();
                break;
            case PLAY:
                play();
                break;
            case LEAVE:
                leave();
                break;
            default:
        }
        playMusic();
    }

    /** Starts or stops the looping tune once each time musicOn changes. */
    private void playMusic() {
        // musicPlaying is set before the try, so a player that fails to start is not tried again
        // until musicOn changes once more.
        if (musicOn == musicPlaying) {
            return;
        }
        musicPlaying = musicOn;
        try {
            if (musicOn) {
                player = Manager.createPlayer(getClass().getResourceAsStream("/music.wav"), "audio/x-wav");
                // A loop count of -1 makes the player repeat without end.
                player.setLoopCount(-1);
                player.start();
            } else if (player != null) {
                player.close();
                player = null;
            }
        } catch (Exception e) {
            System.out.println("音乐错误 " + e);
        }
    }

    /** Builds the game: a fresh one at stage 0 after 游戏开始, else the saved one. */
    private void load() {
        game = new GameScreen();
        stage = 0;
        if (needReset) {
            needReset = false;
            // A new game writes its fresh values over the stored record.
            game.saveRecord();
        } else {
            RecordStore rs = null;
            try {
                rs = RecordStore.openRecordStore("feijijilu00", true);
                // Record 1 holds six ints, read in this fixed order: renderer stage, lives, score,
                // game stage, bombs, points.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                stage = in.readInt();
                game.lives = in.readInt();
                game.score = in.readInt();
                game.stage = in.readInt();
                game.bombs = in.readInt();
                game.points = in.readInt();
                in.close();
                rs.closeRecordStore();
            } catch (Exception e) {
                System.out.println("读取错误");
                // Fields read before the failure keep their values; only the stage falls back to
                // 0.
                stage = 0;
                closeStore(rs);
            }
        }
        renderer = new StageRenderer(stage);
        // The formation count, the win timer and the held direction all restart with each load.
        formations = wonTimer = moveX = moveY = 0;
        paused = false;
        state = nextState;
    }

    private void leave() {
        // Clearing running and musicOn, then calling playMusic, closes the player before the
        // MIDlet is destroyed.
        running = false;
        musicOn = false;
        playMusic();
        if (exitRequested) {
            try {
                // With exitRequested, platformRequest gets the Game-Channel-URL app property
                // before the MIDlet ends, and a failure there is only printed.
                midlet.platformRequest(midlet.getAppProperty("Game-Channel-URL"));
            } catch (Exception e) {
                System.out.println("访问错误 " + e);
            }
        }
        midlet.notifyDestroyed();
    }

    private void play() {
        GameScreen gs = game;
        // After game over nothing moves, and only key handling goes on.
        if (gs.gameOver) {
            return;
        }
        ++ticks;
        effects();
        if (gs.won) {
            // The boss is down: the next stage follows; after the last one 恭喜通关 waits for a key.
            if (stage < 3 && ++wonTimer > 40) {
                // 41 frames after the win the stage rises by one, its renderer and counters are
                // rebuilt, and the record is saved.
                ++stage;
                renderer = new StageRenderer(stage);
                gs.won = false;
                formations = wonTimer = gs.spawnTimer = 0;
                gs.saveRecord();
            }
            // While won is set, scrolling, spawning and all movement stop.
            return;
        }
        renderer.offset += 2;
        spawn();
        moveHero();
        moveEnemies();
        // During a bomb beam the hero's gun is silent. Otherwise a cooldown of 4 means a shot
        // every fifth frame, centred on the hero's top edge.
        if (gs.phase > 0) {
            beam();
        } else if (gs.fireCooldown > 0) {
            --gs.fireCooldown;
        } else {
            gs.bullets.addElement(new Sprite(gs.heroX + gs.heroW / 2 - gs.fireImage.getWidth() / 2, gs.heroY));
            gs.fireCooldown = 4;
        }
        gs.scrollBullets();
        gs.removeOffscreen();
        if (gs.touchState != 0) {
            // The aim heads for the tapped point once a tap has set touchState, and otherwise for
            // the hero's centre.
            gs.moveAim(touchX, touchY);
        } else {
            gs.moveAim(gs.heroX + gs.heroW / 2, gs.heroY + gs.heroH / 2);
        }
        shoot();
        pickup();
        moveMarks();
    }

    private void spawn() {
        if (formations < FORMATIONS_BEFORE_BOSS) {
            // A formation comes every 50 frames, so the twelfth arrives after 600. The second
            // value is 0..2 for types below 5 and 0..1 for the rest.
            if (++game.spawnTimer >= 50) {
                game.spawnTimer = 0;
                ++formations;
                int type = random(10);
                renderer.enemies.addElement(new EnemyFormation(type, random(type < 5 ? 3 : 2)));
            }
        } else if (formations == FORMATIONS_BEFORE_BOSS && renderer.enemies.isEmpty()) {
            ++formations;
            renderer.enemies.addElement(new EnemyFormation(10, 0));
        }
    }

    private void moveHero() {
        GameScreen gs = game;
        // While showIntro is set and the hero is still low, it rises 4 pixels a frame and keys are
        // ignored.
        if (gs.showIntro && gs.heroY > screenHeight - gs.heroH - 40) {
            gs.heroY -= 4;
            return;
        }
        // Each held direction moves the hero 5 pixels, clamped to the screen; the clamp also pulls
        // back a hero that dragging moved past an edge.
        gs.heroX = Math.max(0, Math.min(screenWidth - gs.heroW, gs.heroX + moveX * 5));
        gs.heroY = Math.max(0, Math.min(screenHeight - gs.heroH, gs.heroY + moveY * 5));
    }

    /** The box of an enemy sprite: big enemies are two halves, left and right of x. */
    private boolean touches(EnemyFormation f, Sprite s, int x, int y, int w, int h) {
        // Sprite x and y mark the centre. Example: iw 40 and ih 30 at 100, 50 give a small enemy
        // the box 80..120 by 35..65 and a big one 60..140 by 35..65.
        int iw = f.currentImage.getWidth(), ih = f.currentImage.getHeight();
        return f.type < 7 ? ImageLoader.hitTest(s.x - iw / 2, s.y - ih / 2, iw, ih, x, y, w, h)
                : ImageLoader.hitTest(s.x - iw, s.y - ih / 2, iw * 2, ih, x, y, w, h);
    }

    private void moveEnemies() {
        GameScreen gs = game;
        // The loops run backward, so removeElementAt drops items without skipping the next one.
        for (int i = renderer.enemies.size() - 1; i >= 0; --i) {
            EnemyFormation f = (EnemyFormation) renderer.enemies.elementAt(i);
            for (int j = f.spawnPoints.size() - 1; j >= 0; --j) {
                Sprite s = (Sprite) f.spawnPoints.elementAt(j);
                // The boss sinks only until it is a quarter of the way down the screen, then
                // holds. Small types fall 3 a frame and big ones 1, and types 5 and 6 drift right
                // and left.
                if (f.type != 10 || s.y < screenHeight / 4) {
                    s.y += f.type < 7 ? 3 : 1;
                }
                if (f.type == 5) {
                    s.x += 2;
                } else if (f.type == 6) {
                    s.x -= 2;
                }
                // An enemy leaves once it is 50 pixels below the screen. Contact with the hero
                // calls hurt on every frame of overlap.
                if (s.y > screenHeight + 50) {
                    f.spawnPoints.removeElementAt(j);
                } else if (touches(f, s, gs.heroX, gs.heroY, gs.heroW, gs.heroH)) {
                    hurt();
                }
            }
            // A formation with no sprites left is dropped. Big ones fire only once their first
            // sprite is below the top edge, every 40 ticks, and the boss every 30.
            if (f.spawnPoints.isEmpty()) {
                renderer.enemies.removeElementAt(i);
            } else if (f.type >= 7 && ((Sprite) f.spawnPoints.elementAt(0)).y > 0 && ticks % (f.type == 10 ? 30 : 40) == 0) {
                // Big enemies fire one shot, the boss three in a row.
                if (f.type == 10) {
                    // The first argument alternates between 2 and 1: ticks 30 gives 1 + 1 = 2, and
                    // ticks 60 gives 1 + 0 = 1.
                    renderer.addMark(1 + ticks / 30 % 2, 3, f);
                } else {
                    renderer.addMark(0, 1, f);
                }
            }
        }
    }

    /** A bullet on an enemy leaves a hit effect and hits it. */
    private void shoot() {
        GameScreen gs = game;
        int bw = gs.fireImage.getWidth(), bh = gs.fireImage.getHeight();
        next:
        for (int i = gs.bullets.size() - 1; i >= 0; --i) {
            Sprite b = (Sprite) gs.bullets.elementAt(i);
            for (int k = 0; k < renderer.enemies.size(); ++k) {
                EnemyFormation f = (EnemyFormation) renderer.enemies.elementAt(k);
                for (int j = 0; j < f.spawnPoints.size(); ++j) {
                    Sprite s = (Sprite) f.spawnPoints.elementAt(j);
                    if (touches(f, s, b.x, b.y, bw, bh)) {
                        gs.bullets.removeElementAt(i);
                        // The hit effect starts at the bullet's top centre.
                        gs.hitEffects.addElement(new Sprite(b.x + bw / 2, b.y));
                        hit(f, s);
                        continue next;
                    }
                }
            }
        }
    }

    /** Small enemies die at once; big ones lose hit points until 0, then may drop a pickup. */
    private void hit(EnemyFormation f, Sprite s) {
        if (f.type >= 7) {
            // Each hit takes 10 hit points; under a beam that is 10 per frame.
            f.hitPoints -= 10;
            if (f.hitPoints > 0) {
                return;
            }
        }
        f.spawnPoints.removeElement(s);
        renderer.addExplosion(s.x, s.y);
        // Points are 10 for small types, 100 for big ones and 1000 for the boss.
        game.points += f.type < 7 ? 10 : f.type < 10 ? 100 : 1000;
        if (f.type == 10) {
            game.won = true;
        } else if (f.type >= 7 && renderer.pickup[4] == 0 && random(2) == 0) {
            int[] p = renderer.pickup;
            p[0] = s.x;
            p[1] = s.y;
            p[4] = 1 + random(2);
            p[5] = 0;
        }
    }

    /** The bomb's beam: every enemy on screen is hit each tick, and the shots are gone. */
    private void beam() {
        GameScreen gs = game;
        // A bomb sets phase to 30, so the beam runs 30 frames while frameIndex cycles 0, 1, 2.
        --gs.phase;
        gs.frameIndex = (gs.frameIndex + 1) % 3;
        for (int i = renderer.enemies.size() - 1; i >= 0; --i) {
            EnemyFormation f = (EnemyFormation) renderer.enemies.elementAt(i);
            for (int j = f.spawnPoints.size() - 1; j >= 0; --j) {
                Sprite s = (Sprite) f.spawnPoints.elementAt(j);
                // Only sprites below the top edge and strictly inside the screen width are hit, so
                // a big enemy loses up to 300 over a full beam.
                if (s.y > 0 && s.x > 0 && s.x < screenWidth) {
                    hit(f, s);
                }
            }
        }
        // Enemy shots vanish on every frame of the beam.
        renderer.marks.removeAllElements();
    }

    private void effects() {
        for (int i = game.hitEffects.size() - 1; i >= 0; --i) {
            // frame is not advanced here; an effect is removed once it has reached 2.
            if (((Sprite) game.hitEffects.elementAt(i)).frame >= 2) {
                game.hitEffects.removeElementAt(i);
            }
        }
        for (int i = renderer.explosions.size() - 1; i >= 0; --i) {
            // An explosion's variant counts up once a frame, and the explosion goes once the
            // variant passes 6.
            if (++((Sprite) renderer.explosions.elementAt(i)).variant > 6) {
                renderer.explosions.removeElementAt(i);
            }
        }
    }

    /** A pickup falls and blinks; p raises the HUD digit, b adds a bomb. */
    private void pickup() {
        GameScreen gs = game;
        int[] p = renderer.pickup;
        if (p[4] == 0) {
            return;
        }
        // The pickup falls 1 pixel a frame and flips its blink phase every 5 ticks.
        p[1] += 1;
        if (ticks % 5 == 0) {
            p[5] = 1 - p[5];
        }
        // The pickup's box is 20 by 20 around its point. score stops rising at 9.
        if (ImageLoader.hitTest(p[0] - 10, p[1] - 10, 20, 20, gs.heroX, gs.heroY, gs.heroW, gs.heroH)) {
            if (p[4] == 2) {
                ++gs.bombs;
            } else if (gs.score < 9) {
                ++gs.score;
            }
            p[4] = 0;
        } else if (p[1] > screenHeight) {
            p[4] = 0;
        }
    }

    /** Enemy shots fall and drift toward the hero. */
    private void moveMarks() {
        GameScreen gs = game;
        // Each shot steps 1 pixel sideways toward the hero's centre column as it falls 4, and
        // stops drifting when it is level with that column.
        int heroCenter = gs.heroX + gs.heroW / 2;
        for (int i = renderer.marks.size() - 1; i >= 0; --i) {
            Mark m = (Mark) renderer.marks.elementAt(i);
            for (int j = m.sprites.size() - 1; j >= 0; --j) {
                Sprite s = (Sprite) m.sprites.elementAt(j);
                s.y += 4;
                s.x += s.x < heroCenter ? 1 : s.x > heroCenter ? -1 : 0;
                if (s.y > screenHeight) {
                    m.sprites.removeElementAt(j);
                } else if (ImageLoader.hitTest(s.x - 3, s.y - 3, 6, 6, gs.heroX, gs.heroY, gs.heroW, gs.heroH)) {
                    m.sprites.removeElementAt(j);
                    hurt();
                }
            }
            if (m.sprites.isEmpty()) {
                renderer.marks.removeElementAt(i);
            } else {
                ((Sprite) m.sprites.elementAt(0)).variant = ticks / 4 % 2;
            }
        }
    }

    /** The hero is hit: it blinks while it has lives left; at none the game is over. */
    private void hurt() {
        GameScreen gs = game;
        // Hits are ignored while showIntro is set, so an overlap that lasts several frames costs
        // one life.
        if (gs.showIntro || gs.gameOver) {
            return;
        }
        if (--gs.lives > 0) {
            gs.showIntro = true;
            return;
        }
        gs.gameOver = true;
        gs.resultImage = ImageLoader.load("/over.png");
        endGame();
    }

    private void endGame() {
        // With overlayEnabled, the ResultScreen shows the points first and the ranking follows
        // when it closes; otherwise the ranking opens at once.
        if (overlayEnabled) {
            ResultScreen.score = game.points;
            ResultScreen.resultVisible = true;
        } else {
            showRanking();
        }
    }

    /** The ranking over the game-over screen; points that make the five open name entry. */
    private void showRanking() {
        MainMenu ranking = new MainMenu();
        // The ranking is a fresh MainMenu put through selectItem with the static action set to 3,
        // and its scores and names are then ranked against the points.
        MainMenu.action = 3;
        ranking.selectItem();
        int rank = insertScore(ranking.scores, ranking.names, game.points);
        if (rank >= 0) {
            // Name entry starts at the new row, with the cursor on the first letter.
            ranking.editIndex = rank;
            ranking.cursorOffset = 0;
            ranking.inputActive = true;
        }
        game.overlay = ranking;
        game.hasOverlay = true;
    }

    /** Closes a store that a failed save or read left open; null when it never opened. */
    static void closeStore(RecordStore rs) {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Exception e) {
                // closed already
            }
        }
    }

    /** Puts points into the sorted five at its rank under a new name; -1 when it is not among them. */
    static int insertScore(int[] scores, String[] names, int points) {
        // The test is strictly greater, so a score equal to one already listed ranks below it.
        // Example: scores 500, 300, 200, 100, 50 with points 300 give i 2 and 500, 300, 300, 200,
        // 100, dropping 50.
        for (int i = 0; i < scores.length; ++i) {
            if (points > scores[i]) {
                // Rows shift down from the end, so the last row falls off.
                for (int j = scores.length - 1; j > i; --j) {
                    scores[j] = scores[j - 1];
                    names[j] = names[j - 1];
                }
                scores[i] = points;
                names[i] = "AAA";
                return i;
            }
        }
        return -1;
    }

    /** Name entry: up/down change the letter at the cursor, left/right move it, centre saves. */
    private void rankingKey(int code) {
        MainMenu ranking = game.overlay;
        // Key code -7 closes the ranking and returns to a fresh menu, whether or not a name is
        // being entered.
        if (code == -7) {
            game.hasOverlay = false;
            menu = new MainMenu();
            state = MENU;
            return;
        }
        if (!ranking.inputActive) {
            return;
        }
        int action = actionOf(code);
        if (action == FIRE) {
            ranking.saveScores();
        } else if (action == LEFT || action == RIGHT) {
            // Left adds 2 mod 3, which is one step back, so cursor 0 wraps to 2.
            ranking.cursorOffset = (ranking.cursorOffset + (action == LEFT ? 2 : 1)) % 3;
        } else if (action == UP || action == DOWN) {
            char[] name = ranking.names[ranking.editIndex].toCharArray();
            // Up gives the next letter and down adds 25, which gives the previous one, with
            // wrapping: 'Z' up gives 'A' and 'A' down gives 'Z'. The name needs three letters, as
            // the AAA from insertScore has.
            name[ranking.cursorOffset] = (char) ('A' + (name[ranking.cursorOffset] - 'A' + (action == UP ? 1 : 25)) % 26);
            ranking.names[ranking.editIndex] = new String(name);
        }
    }

    protected void paint(Graphics g) {
        graphics = g;
        // The clip starts each frame at the full screen, so clipping from earlier drawing never
        // cuts into it.
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (state) {
            case SPLASH:
                ImageLoader.fillOverlay(g, 0, true, 0, 0, screenWidth, screenHeight);
                if (animated) {
                    // The first logo shows for 1.5 seconds from startTime, and the second after
                    // that.
                    Image logo = splash.logoImages[System.currentTimeMillis() - splash.startTime < 1500 ? 0 : 1];
                    ImageLoader.drawImage(g, logo, screenWidth / 2 - logo.getWidth() / 2, screenHeight / 2 - logo.getHeight() / 2);
                }
                break;
            case MENU:
                menu.paint(g);
                break;
            case PLAY:
                // The stage, the game and the result screen are drawn in that order, each over the
                // last.
                renderer.paint(g);
                game.paint(g);
                result.paint(g);
                // The pause text shows while helper.ticks / 10 is even, so it blinks in steps of
                // 10 ticks.
                if (paused && helper.ticks / 10 % 2 == 0) {
                    ImageLoader.drawAnchoredText(g, "暂停 按任意键继续", 0xFFFFFF, 0.5, 0.5, "中", "中");
                }
                break;
            default:
                // Every other state, LOADING and LEAVE among them, shows the loading screen.
                ImageLoader.fillOverlay(g, 0, true, 0, 0, screenWidth, screenHeight);
                ImageLoader.drawAnchoredText(g, "载入中...", 0xFFFFFF, 0.5, 0.5, "中", "中");
        }
    }

    protected void hideNotify() {
        // Play pauses when the canvas is hidden, and the next key resumes it.
        if (state == PLAY) {
            paused = true;
        }
    }

    protected void keyPressed(int code) {
        // super runs first, so GameCanvas's static input fields are current before dispatch.
        super.keyPressed(code);
        if (state == MENU) {
            menu.handleKeyPress(code);
        } else if (state == PLAY) {
            playKey(code);
        }
    }

    private void playKey(int code) {
        GameScreen gs = game;
        int action = actionOf(code);
        // The key that ends a pause does nothing else.
        if (paused) {
            paused = false;
        } else if (gs.gameOver) {
            if (ResultScreen.resultVisible) {
                // The key goes to the result screen, and once that screen hides itself the ranking
                // opens.
                result.keyPressed(code);
                if (!ResultScreen.resultVisible) {
                    showRanking();
                }
            } else if (gs.hasOverlay) {
                rankingKey(code);
            }
        } else if (gs.won && stage == 3) {
            gs.gameOver = true;
            endGame();
        } else if (action == FIRE) {
            // Nothing happens without a bomb or while the beam is still on.
            if (gs.bombs > 0 && gs.phase == 0) {
                --gs.bombs;
                gs.phase = 30;
            }
        } else if (action == LEFT || action == RIGHT) {
            // The direction stays held until keyReleased clears that axis.
            moveX = action == LEFT ? -1 : 1;
        } else if (action == UP || action == DOWN) {
            moveY = action == UP ? -1 : 1;
        }
    }

    protected void keyReleased(int code) {
        super.keyReleased(code);
        int action = actionOf(code);
        if (state == MENU) {
            menu.handleKeyRelease(code);
        } else if (action == LEFT || action == RIGHT) {
            moveX = 0;
        } else if (action == UP || action == DOWN) {
            moveY = 0;
        }
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        lastX = x;
        lastY = y;
        if (state == MENU) {
            menu.handlePointerPress(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        if (state == MENU) {
            menu.handlePointerDrag(x, y);
        } else if (state == PLAY && !game.gameOver) {
            game.heroX += x - lastX;
            game.heroY += y - lastY;
        }
        lastX = x;
        lastY = y;
    }

    protected void pointerReleased(int x, int y) {
        // This is read before super.pointerReleased, because that call clears dragging.
        boolean tap = !dragging;
        super.pointerReleased(x, y);
        if (state == MENU) {
            menu.handlePointerRelease(x, y);
        } else if (state == PLAY && tap) {
            // A tap sends the wingmen to the point.
            game.touchState = 1;
            touchX = x;
            touchY = y;
        }
    }
}
