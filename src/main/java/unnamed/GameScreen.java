/*
 * Holds the state of a running round and draws it: a hero, bullets that rise each update, two aim
 * points, an energy beam phase, a HUD and hit effects, or a game-over screen. The constructor
 * loads images, centres the hero and sets one life, three bombs and stage 2. moveAim,
 * scrollBullets and removeOffscreen update the aim points and bullet sprites, and paint renders
 * whatever those fields describe. paint draws the menu overlay only in the game-over branch.
 * saveRecord writes six ints to a record store, in an order any loader must follow.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// 游戏运行界面
public final class GameScreen {
    
    int initHealth = 5;                  //血量
    /**
     * Two-element {x, y} aim points, one on each side of the hero, moved by moveAim and drawn
     * while phase is 0.
     */
    int[] leftAim;
    int[] rightAim;
    /**
     * Pixels an aim point advances per moveAim call.
     */
    private int moveStep = 10;
    
    int maxLives = 0;
    int lives = 0;
    
    int score = 0;
    int stage = 0;
    
    Image heroImage;                    //英雄机
    Image fireImage;                    //子弹
    private Image aidImage;
    private Image hitImage;
    private Image superaImage;
    Image healthBar;
    private Image scoreIcon;
    private Image digitsImage;   
    private Image dotEmpty, dotFull;
    Image resultImage;
    private Image bombIcon;
    
    /**
     * Pixels each bullet rises per scrollBullets call.
     */
    private int scrollSpeed = 25;
    
    boolean gameOver;
    boolean won;
    boolean paused;
    
    boolean showIntro;
    /**
     * Counts down the intro blink frames; 0 means either not yet started or finished.
     */
    private int introTimer = 0;

    Vector bullets = new Vector();      //子弹矢量
    Vector hitEffects = new Vector();   //命中效果
    
    // 游戏位置、时间、状态
    int centerX = 0;
    int touchState = 0;
    boolean hasOverlay;
    boolean hurt;

    MainMenu overlay;                   //菜单栏
    int heroX = 0;
    int heroY = 0;
    int heroW = 0;
    int heroH = 0;
    int spawnTimer = 0;
    int shotTimer = 0;                  //发射时间
    int fireCooldown = 0;
    int hitTimer = 0;
    boolean dirty;
    int blinkTimer;
    ImageLoader gfx = new ImageLoader();
    int comboCount = 0;
    int points = 0;
    int bombs = 0;
    /**
     * 0 draws the bullets and aim points; any other value draws the energy beam instead, flashing
     * white whenever it is a multiple of 5.
     */
    int phase = 0;
    int hpLimit = 100;
    
    /**
     * Picks column piece frameIndex and head piece frameIndex + 3 from the tables below, so it
     * must stay within 0 to 2.
     */
    int frameIndex = 0;
    /**
     * Source rectangles in superaImage: entries 0 to 2 are beam column pieces, and entries 3 to 5
     * are the heads drawn with them over the hero.
     */
    private int[] srcX = {51, 0, 25, 45, 0, 0},
                  srcY = {4, 0, 0, 49, 49, 74};
    private int[] frameW = {12, 25, 26, 23, 45, 47},
                  frameH = {41, 49, 49, 19, 25, 21};
    

    // 构造函数
    public GameScreen() {
        
        // heroX and heroY are still 0 here, so both aim points start at the origin.
        leftAim = new int[]{heroX, heroY};
        rightAim = new int[]{heroX, heroY};

        digitsImage = ImageLoader.load("/digits.png");                          //加载分数图片
        dotEmpty = ImageLoader.load("/dot_s2.png");                             //加载空槽图片
        dotFull = ImageLoader.load("/dot_s.png");                               //加载实槽图片
        healthBar = ImageLoader.load("/hud_health.png");                        //加载血量条
        scoreIcon = ImageLoader.load("/hud_pts.png");                           //加载分数条
        heroImage = ImageLoader.load("/heroply.png");
        bombIcon = ImageLoader.load("/b1.png");
        ImageLoader.load("/b2.png");
        ImageLoader.load("/p1.png");
        ImageLoader.load("/p2.png");   
        fireImage = ImageLoader.load("/1fire.png");
        superaImage = ImageLoader.load("/superatimg.png");
        aidImage = ImageLoader.load("/aid_m.png");
        hitImage = ImageLoader.load("/hited.png");
            
        touchState = 0;                                                         //初始化触摸状态

        heroY = MainCanvas.screenHeight;
        // Centres the hero horizontally: a 240-wide screen and a 40-wide image give x 100.
        heroX = MainCanvas.screenWidth / 2 - heroImage.getWidth() / 2;
        heroW = heroImage.getWidth();
        heroH = heroImage.getHeight();
        
        score = 0;
        // One slot on the life bar, and it is filled.
        maxLives = 1;
        lives = 1; 
        
        bombs = 3;
        showIntro = true;
        stage = 2;


    }
    
    /**
     * Serialises six ints into one record of store feijijilu00, creating the store if it is
     * absent.
     */
    public final void saveRecord() {

        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("feijijilu00", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            DataOutputStream dos = new DataOutputStream(baos);
            //游戏人物信息
            dos.writeInt(MainCanvas.stage);          //当前关卡
            // After the global stage come lives, score, this screen's stage, bombs and points, in
            // that order.
            dos.writeInt(lives);
            dos.writeInt(score);
            
            dos.writeInt(stage);
            dos.writeInt(bombs);
            dos.writeInt(points);
            
            
      
            byte[] buf = baos.toByteArray();
            
            // Keeps a single record: it overwrites record id 1 once any record exists, and
            // otherwise adds the first one.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, buf, 0, buf.length);
            } else {
                rs.addRecord(buf, 0, buf.length);
            }
            
            dos.close();                                    //关闭读写流
            rs.closeRecordStore();

        } catch (Exception e) {
            System.out.println("储存错误!");
            // Any failure, including a failed open, lands here, so rs may still be null when it is
            // passed on.
            MainCanvas.closeStore(rs);
        }
    }
    

    


    /**
     * Steps each aim point toward the touch (tx, ty) by moveStep. An aim point that isNear reports
     * within 20 of the touch instead snaps back beside the hero centre, 10 px to the left or
     * right, and resets centerX and touchState.
     */
    public final void moveAim(int tx, int ty) {
        if (gfx.isNear(leftAim[0], leftAim[1], tx, ty, 20)) {
            leftAim[0] = heroX + heroW / 2 -10;
            leftAim[1] = heroY + heroH / 2;
            centerX = heroX + heroW / 2;
            touchState = 0;
        } else {
            leftAim[0] = gfx.moveAxis("x", leftAim[0], leftAim[1], tx, ty, moveStep);
            // The y step is computed from the x already updated on the line above.
            leftAim[1] = gfx.moveAxis("y", leftAim[0], leftAim[1], tx, ty, moveStep);
        }

        if (gfx.isNear(rightAim[0], rightAim[1], tx, ty, 20)) {
            rightAim[0] = heroX + heroW / 2 + 10;
            rightAim[1] = heroY + heroH / 2;
            centerX = heroX + heroW / 2;
            touchState = 0;
        } else {
            // The right aim point follows the same rule; its y step also uses its freshly moved x.
            rightAim[0] = gfx.moveAxis("x", rightAim[0], rightAim[1], tx, ty, moveStep);
            rightAim[1] = gfx.moveAxis("y", rightAim[0], rightAim[1], tx, ty, moveStep);
        }
    }



    /**
     * Lowers each bullet's y by scrollSpeed, moving it toward the top of the screen.
     */
    public final void scrollBullets() {
        for (int i = 0; i < bullets.size(); ++i) {
            ((Sprite) bullets.elementAt(i)).y -= scrollSpeed;
        }
    }

    /**
     * Drops bullets that are more than 50 px above the top edge.
     */
    public final void removeOffscreen() {
        for (int i = 0; i < bullets.size(); ++i) {
            if (((Sprite) bullets.elementAt(i)).y < -50) {
                bullets.removeElementAt(i);
            }
        }
    }


    // 界面绘制
    public final void paint(Graphics g) {
        
        //游戏进行中界面
        if (!gameOver) {
            
            // Intro blink: the first frame arms the timer at 30, then each paint ticks it down
            // until showIntro turns off at 0.
            if (showIntro) {
            if (introTimer == 0) {
                introTimer = 30;
            } else {
                introTimer--;
                if (introTimer == 0) {
                    showIntro = false;
                }
            }
            // 闪烁效果
            if (introTimer % 5 != 0) {
                // The hero is hidden when the timer is a multiple of 5, so it is invisible on
                // frames 30, 25, 20, 15, 10 and 5 and on the final 0, and visible on the rest.
                ImageLoader.drawImage(g, heroImage, heroX, heroY);
            }
          } else {
            // 正常绘制
              ImageLoader.drawImage(g, heroImage, heroX, heroY);
          }
            
            //通绘子弹
            if (phase ==0) {
                for (int i = 0; i < bullets.size(); ++i) {
                    ImageLoader.drawImage(g, fireImage, ((Sprite) bullets.elementAt(i)).x,
                                  ((Sprite) bullets.elementAt(i)).y);
                }
 
                // Each sight is centred horizontally on its aim x and hangs down from its aim y.
                ImageLoader.drawImage(g, aidImage, leftAim[0] - aidImage.getWidth()/2, leftAim[1]);
                ImageLoader.drawImage(g, aidImage, rightAim[0] - aidImage.getWidth()/2, rightAim[1]);
        
            } else {
                // 背景闪白
                if (phase % 5 == 0) { // phase为5的倍数的时候后背景闪白
                    ImageLoader.fillOverlay(g, 0xFFFFFF, true, 0, 0, 
                                  MainCanvas.screenWidth, MainCanvas.screenHeight);
                }
                
                // 绘制能量束效果，从英雄机向上铺满屏幕
                int beamWidth = frameW[frameIndex+3];
                // The head frame is offset by 3 so it pairs with column frame frameIndex.
                int beamHeight = frameH[frameIndex+3];
                int puWidth = frameW[frameIndex];
                int puHeight = frameH[frameIndex];
                // The column piece height sets the tile count: piece 0 is 41 high, so a 320-high
                // screen gets 320 / 41 = 7 tiles.
                int puNum = MainCanvas.screenHeight / puHeight;

                
                for(int p=0; p<puNum; p++){
                    // Tile p sits (p + 1) piece heights above heroY, centred on the hero; the
                    // source offsets are passed negated.
                    ImageLoader.drawRegion(g, superaImage, heroX + heroW/2 - puWidth/2 , heroY - puHeight*(p+1),
                                  puWidth, puHeight, 
                                  -srcX[frameIndex], -srcY[frameIndex]);
                }
                // The head is drawn last, centred on the hero's x and on heroY, over the column.
                ImageLoader.drawRegion(g, superaImage, heroX + heroW/2 - beamWidth/2 , heroY - beamHeight/2,
                                  beamWidth, beamHeight, 
                                  -srcX[frameIndex+3], -srcY[frameIndex+3]);
                                
          }
            //顶部HUD
            ImageLoader.drawImage(g, scoreIcon, MainCanvas.screenWidth - scoreIcon.getWidth(), 0);
            
            //绘制底端血条
            ImageLoader.drawImage(g, healthBar, 0, MainCanvas.screenHeight - healthBar.getHeight());
            //底端生命值
            for (int k = 0; k < maxLives; ++k) {
                // Draws maxLives dots 7 px apart starting at x 10; the first lives of them are
                // full, so 1 life of 3 fills only k = 0.
                ImageLoader.drawImage(g,
                        (lives > k) ? dotFull : dotEmpty,
                        10 + k * 7,
                        MainCanvas.screenHeight - healthBar.getHeight() + 5);
            }
            
            // digitsImage is a strip of 11 equal cells. The cell at index score is drawn near the
            // right end of the health bar, vertically centred in it.
            ImageLoader.drawRegion(g, digitsImage, 
                        healthBar.getWidth() - 20, MainCanvas.screenHeight - healthBar.getHeight()/2 - digitsImage.getHeight() /2,
                        digitsImage.getWidth() / 11, digitsImage.getHeight(),
                        - score * (digitsImage.getWidth() / 11), 0);
            
            //顶端HUD分数
            for (int i = 0; 
                    i < ImageLoader.digitCount(points); 
                    ++i) {

                // n counts places from the right, so the digit is points mod 10^n divided by
                // 10^(n-1). For points 472 with a count of 3, n = 3 gives 4, n = 2 gives 7 and n =
                // 1 gives 2. x starts half the group's width left of the score icon's centre, so
                // the digits are centred on the icon.
                int n = ImageLoader.digitCount(points) - i, 
                    x = MainCanvas.screenWidth 
                        - scoreIcon.getWidth() / 2
                        - ImageLoader.digitCount(points)  * digitsImage.getWidth() / 11 / 2
                        + i * (digitsImage.getWidth() / 11);// 得到要取哪一个数
            
                ImageLoader.drawRegion(g, digitsImage, x, 3,
                        digitsImage.getWidth() / 11, digitsImage.getHeight(),
                        - ( points % (10 * ImageLoader.pow(10, n - 1)) / ImageLoader.pow(10, n - 1) )
                        * (digitsImage.getWidth() / 11), 0);
            }

            //绘制炸弹
            for (int i = 0; i < bombs; ++i) {
                // Bomb icons fill leftward from the bottom-right corner, one per bomb.
                ImageLoader.drawImage(g,
                        bombIcon,
                        MainCanvas.screenWidth - bombIcon.getWidth() * (i + 1),
                        MainCanvas.screenHeight - bombIcon.getHeight());
            }
            
            //特效绘制
            for (int i = 0; i < hitEffects.size(); ++i) {
                // hitImage holds two frames side by side, each half its width. The sprite's frame
                // picks one, drawn centred on x with its bottom at y, and frame advances by one on
                // every paint.
                ImageLoader.drawRegion(g, hitImage,
                                        ((Sprite) hitEffects.elementAt(i)).x - hitImage.getWidth() / 4,
                                        ((Sprite) hitEffects.elementAt(i)).y - hitImage.getHeight(),
                        
                                        hitImage.getWidth() / 2, 
                                        hitImage.getHeight(),
                        
                                        - hitImage.getWidth() / 2 * ((Sprite) hitEffects.elementAt(i)).frame,
                                        0);
                                        
               ((Sprite) hitEffects.elementAt(i)).frame++;
            }
            
            //通关画面
            if (MainCanvas.stage == 3 && won) {
                // The stage-3 win overlay covers a scene that has already been drawn this frame.
                ImageLoader.fillOverlay(g, 0x000000, true, 0, 0,
                        MainCanvas.screenWidth, MainCanvas.screenHeight);  
                ImageLoader.drawAnchoredText(g, "恭喜通关", 0xFFFFFF, 0.5, 0.5, "中", "中");
            }
            
            // Returning here leaves the game-over drawing and the menu overlay below to the
            // gameOver case alone.
            return;
        }

        //结束画面显示
        ImageLoader.fillOverlay(g, 0x000000, true, 0, 0,
                MainCanvas.screenWidth, MainCanvas.screenHeight);                 //黑色背景

        // The result art is drawn only when no lives remain; its top half and three slices of its
        // bottom half are placed separately.
        if (resultImage != null && lives <= 0) {                              //绘制结束图片
            
            // The top half, centred, in the upper quarter of the screen.
            ImageLoader.drawRegion(g, resultImage,
                    MainCanvas.screenWidth / 2 - resultImage.getWidth() / 2,      //规定位置处
                    MainCanvas.screenHeight / 4 - resultImage.getHeight() / 4,
                    resultImage.getWidth(),
                    resultImage.getHeight() / 2,
                    0,
                    0);
            // A 90-wide slice taken from x 49 of the bottom half, centred at mid-height.
            ImageLoader.drawRegion(g, resultImage,
                    MainCanvas.screenWidth / 2 - 45,
                    MainCanvas.screenHeight / 2 - resultImage.getHeight() / 4,
                    90,
                    resultImage.getHeight() / 2,
                    -49,
                    -resultImage.getHeight() / 2);
            // A 20-wide slice from x 139 of the bottom half, placed 40 px left of centre at
            // three-quarter height.
            ImageLoader.drawRegion(g, resultImage,
                    MainCanvas.screenWidth / 2 - 40,
                    MainCanvas.screenHeight / 4 * 3 - resultImage.getHeight() / 4,
                    20,
                    resultImage.getHeight() / 2,
                    -139,
                    -resultImage.getHeight() / 2);
            // A 20-wide slice from x 159, placed 20 px right of centre on the same row.
            ImageLoader.drawRegion(g, resultImage,
                    MainCanvas.screenWidth / 2 + 20,
                    MainCanvas.screenHeight / 4 * 3 - resultImage.getHeight() / 4,
                    20,
                    resultImage.getHeight() / 2,
                    -159,
                    -resultImage.getHeight() / 2);

        }

        // The menu is painted last, so it sits above the result art.
        if (hasOverlay && overlay != null) {
            overlay.paint(g);
        }
    }
}
