/*
 * Loads one stage's background tiles, mirrored copies of them, enemy images, pickup images and an
 * explosion sprite sheet, then draws a frame from package-visible state that other code changes.
 * Each paint draws in a fixed order: scrolling background, enemy formations, the single pickup
 * slot, marks, then explosions, so later layers cover earlier ones. The background scroll comes
 * from offset, and the enemies, marks and explosions vectors are read fresh on every frame.
 * addExplosion and addMark are the helpers here that append to those lists.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏场景渲染类
 * 功能：负责游戏背景绘制、敌人渲染、标记显示以及爆炸特效管理
 * 设计说明：统一管理游戏场景的各类图形元素，实现背景滚动等视觉效果
 */
public final class StageRenderer {
    
    /**
     * This instance is used only to mirror background tiles. Loading and drawing go through static
     * ImageLoader methods.
     */
    ImageLoader helper = new ImageLoader();

    
    /** 游戏背景滚动偏移量 */
    int offset = 0;
    
    int frameCount = 8;
    
    /** 存储背景图片的数组 */
    private Image[] bgImages = new Image[4];
    
    /** 存储镜像背景图片的数组 */
    private Image[] bgImagesMirrored = new Image[4];
    
    /** 敌人编队列表 */
    Vector enemies = new Vector();
    
    /** 标记列表 */
    Vector marks = new Vector();
    
    /** 爆炸特效精灵表 */
    private Image explosionSprite;
    
    /** 爆炸特效列表 */
    Vector explosions = new Vector();
    
    boolean paused;
    
    /// 爆炸图片精灵集
    private static final int[][] EXPLOSION_FRAMES = {{1, 1, 14, 14}, {18, 1, 13, 15}, {33, 0, 16, 16}, {49, 0, 20, 15}, {1, 21, 28, 27}, {29, 17, 28, 31}, {58, 17, 27, 31}};
    
    /** 掉落的道具：x, y, 种类 [4]（0 为无）, 闪烁帧 [5] */
    int[] pickup = new int[6];
    
    /** 道具图片数组 */
    private Image[] pickupImages = new Image[4];

    /**
     * 添加爆炸效果
     * 功能：在指定坐标位置创建新的爆炸效果
     * @param x 爆炸效果的x坐标
     * @param y 爆炸效果的y坐标
     */
    public final void addExplosion(int x, int y) {
        // A new explosion starts at variant 0, which paint uses as the row index into
        // EXPLOSION_FRAMES.
        explosions.addElement(new Sprite(x, y, 0));
    }

    /**
     * 图形渲染器构造方法
     * 功能：初始化渲染器并加载游戏所需的各类图片资源
     * @param selectedStage 选定的游戏关卡
     */
    public StageRenderer(int selectedStage) {
        // The stage backgrounds and enemy images are loaded before the pickup and explosion
        // images.
        loadStage(selectedStage);// 加载指定关卡
        // 加载道具图片
        pickupImages[0] = ImageLoader.load("/p1.png");
        pickupImages[1] = ImageLoader.load("/p2.png");
        // 加载道具图片
        pickupImages[2] = ImageLoader.load("/b1.png");
        pickupImages[3] = ImageLoader.load("/b2.png");
        // 加载爆炸特效精灵表
        explosionSprite = ImageLoader.load("/ebao2.png");
    }

    /**
     * 加载关卡资源
     * 功能：加载指定关卡的背景图和敌人图像资源
     * @param selectedStage 选定的游戏关卡
     */
    private void loadStage(int selectedStage) {
        // 加载关卡背景图
        for (int i = 0; i < 4; i++) {
            // Both numbers in the file name are 1-based. selectedStage 0 loads /stage1_1.png
            // through /stage1_4.png.
            bgImages[i] = ImageLoader.load("/stage" + (selectedStage + 1) + "_" + (i + 1) + ".png");
            // Each tile gets a mirrored copy, which paint places directly to its right.
            bgImagesMirrored[i] = helper.mirror(bgImages[i]);// 创建镜像的背景图
        }
        // A temporary EnemyFormation is built only to call loadImages and is not kept.
        new EnemyFormation(selectedStage, 0).loadImages(selectedStage);// 加载敌人图片
    }

    /**
     * 添加标记
     * 功能：在相关敌人的第一个位置添加标记
     * @param markType 标记类型
     * @param markState 标记状态
     * @param enemy 相关敌人
     */
    public final void addMark(int markType, int markState, EnemyFormation enemy) {
        // The mark is placed at the formation's first spawn point, so spawnPoints must not be
        // empty, or elementAt(0) throws.
        marks.addElement(new Mark(markType, ((Sprite) enemy.spawnPoints.elementAt(0)).x, ((Sprite) enemy.spawnPoints.elementAt(0)).y, markState));
    }

    /**
     * 渲染游戏画面
     * 功能：绘制游戏背景、敌人、标记和爆炸特效
     * @param g 图形上下文
     */
    public final void paint(Graphics g) {
        // 计算背景图片索引
        int imgIndex = 3 - ((offset / bgImages[0].getHeight()) % 4);
        
        // 绘制背景图片平铺
        for (int i = 0; i < 5; i++) {
            // 绘制当前背景图片
            ImageLoader.drawImage(g, bgImages[imgIndex],
                    MainCanvas.screenWidth / 2 - 120, -bgImages[imgIndex].getHeight() + bgImages[imgIndex].getHeight() * i + offset % bgImages[0].getHeight());
            // 绘制镜像的背景图片
            ImageLoader.drawImage(g, bgImagesMirrored[imgIndex],
                    MainCanvas.screenWidth / 2 - 120 + bgImages[imgIndex].getWidth(), -bgImages[imgIndex].getHeight() + bgImagesMirrored[imgIndex].getHeight() * i + offset % bgImages[0].getHeight());
            // 切换到下一个背景图片
            imgIndex++;
            // Five rows cycle through four tiles. The start index is 3 - (offset / h) % 4, and
            // each row's y is -h + h * i + offset % h. With h = 100 and offset = 250, the start
            // index is 1, the rows sit at -50, 50, 150, 250 and 350, and they use tiles 1, 2, 3, 0
            // and 1. Every tile's height is assumed equal to bgImages[0]'s.
            if (imgIndex > 3) {
                imgIndex = 0;
            }
        }
        
        // 绘制敌人
        for (int i = 0; i < enemies.size(); i++) {
            // Types below 7 are drawn centred on each spawn point. Other types draw the image
            // ending at x and its mirrored image starting at x, so the pair is centred
            // horizontally on the point.
            EnemyFormation e = (EnemyFormation) enemies.elementAt(i);
            // 根据敌人类型绘制不同形状
            if (e.type < 7) {
                // 普通敌人单体绘制
                for (int j = 0; j < e.spawnPoints.size(); j++) {
                    // 绘制当前敌人
                    ImageLoader.drawImage(g, e.currentImage,
                            ((Sprite) e.spawnPoints.elementAt(j)).x - (e.currentImage.getWidth() / 2),
                            ((Sprite) e.spawnPoints.elementAt(j)).y - (e.currentImage.getHeight() / 2));
                }
            } else {
                // Boss敌人双侧绘制
                for (int j = 0; j < e.spawnPoints.size(); j++) {
                    // 绘制左侧敌人
                    ImageLoader.drawImage(g, e.currentImage, ((Sprite) e.spawnPoints.elementAt(j)).x - e.currentImage.getWidth(), ((Sprite) e.spawnPoints.elementAt(j)).y - e.currentImage.getHeight() / 2);
                    // 绘制右侧敌人
                    ImageLoader.drawImage(g, e.mirroredImage, ((Sprite) e.spawnPoints.elementAt(j)).x, ((Sprite) e.spawnPoints.elementAt(j)).y - e.currentImage.getHeight() / 2);
                }
            }
        }
        
        // 绘制道具
        if (pickup[4] != 0) {
            // pickup[4] picks the kind (1 uses images 0 and 1, 2 uses images 2 and 3) and
            // pickup[5] picks the blink frame. The image is centred on pickup[0] and pickup[1].
            Image pickupImage = null;
            // 根据道具种类和闪烁帧选择图片
            if (pickup[4] == 1 && pickup[5] == 0) {
                pickupImage = pickupImages[0];
            }
            if (pickup[4] == 1 && pickup[5] == 1) {
                pickupImage = pickupImages[1];
            }
            if (pickup[4] == 2 && pickup[5] == 0) {
                pickupImage = pickupImages[2];
            }
            if (pickup[4] == 2 && pickup[5] == 1) {
                pickupImage = pickupImages[3];
            }
            // 绘制选中的道具图片
            ImageLoader.drawImage(g, pickupImage, pickup[0] - pickupImage.getWidth() / 2, pickup[1] - pickupImage.getHeight() / 2);
        }
        
        // 绘制标记
        for (int i = 0; i < marks.size(); i++) {
            // Type 0 draws its one image centred on every sprite. Mark types other than 0, 1 and 2
            // draw nothing.
            Mark mark = (Mark) marks.elementAt(i);
            // 根据标记类型绘制不同样式
            switch (mark.type) {
                case 0:
                    // 普通标记
                    for (int j = 0; j < mark.sprites.size(); j++) {
                        // 绘制当前标记
                        ImageLoader.drawImage(g, mark.image,
                                ((Sprite) mark.sprites.elementAt(j)).x - mark.image.getWidth() / 2,
                                ((Sprite) mark.sprites.elementAt(j)).y - mark.image.getHeight() / 2);
                    }
                    break;
                // Types 1 and 2 draw the same way. The first sprite's variant chooses imgLeft (0)
                // or imgRight (any other value) for every sprite in the mark.
                case 1:
                    // 特殊标记
                    for (int j = 0; j < mark.sprites.size(); j++) {
                        // 绘制当前标记
                        Image currentFrame = ((Sprite) mark.sprites.elementAt(0)).variant == 0 ?
                                mark.imgLeft : mark.imgRight;
                        // 绘制特殊标记
                        ImageLoader.drawImage(g, currentFrame,
                                ((Sprite) mark.sprites.elementAt(j)).x - currentFrame.getWidth() / 2,
                                ((Sprite) mark.sprites.elementAt(j)).y - currentFrame.getHeight() / 2);
                    }
                    break;
                case 2:
                    // 特殊标记
                    for (int j = 0; j < mark.sprites.size(); j++) {
                        Image currentFrame = ((Sprite) mark.sprites.elementAt(0)).variant == 0 ?
                                mark.imgLeft : mark.imgRight;
                        ImageLoader.drawImage(g, currentFrame,
                                ((Sprite) mark.sprites.elementAt(j)).x - currentFrame.getWidth() / 2,
                                ((Sprite) mark.sprites.elementAt(j)).y - currentFrame.getHeight() / 2);
                    }
                    break;
            }
        }
        
        // 绘制爆炸特效
        for (int i = 0; i < explosions.size(); i++) {
            // The variant selects a row: entries [2] and [3] are the drawn width and height,
            // centred on the sprite, and entries [0] and [1] are negated for the last two
            // arguments. Row 4, {1, 21, 28, 27}, draws 28 by 27 at x - 14, y - 13 and passes -1
            // and -21.
            ImageLoader.drawRegion(g, explosionSprite,
                    ((Sprite) explosions.elementAt(i)).x - (EXPLOSION_FRAMES[((Sprite) explosions.elementAt(i)).variant][2] / 2),
                    ((Sprite) explosions.elementAt(i)).y - (EXPLOSION_FRAMES[((Sprite) explosions.elementAt(i)).variant][3] / 2),
                    EXPLOSION_FRAMES[((Sprite) explosions.elementAt(i)).variant][2],
                    EXPLOSION_FRAMES[((Sprite) explosions.elementAt(i)).variant][3],
                    -EXPLOSION_FRAMES[((Sprite) explosions.elementAt(i)).variant][0],
                    -EXPLOSION_FRAMES[((Sprite) explosions.elementAt(i)).variant][1]);
        }
    }
}
