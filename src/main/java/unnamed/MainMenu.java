/*
 * Drives a phone game's title menu: it draws a tiled background, a panel with left and right
 * arrows, and the selected entry, then layers whichever overlay is open on top. Key and pointer
 * handlers move the selection, set the arrow highlight and open or close overlays; selectItem
 * turns the chosen entry into an action through the static action field. Overlay state is a set of
 * boolean flags read by paint and by the input handlers, so setting a flag is all it takes to show
 * a screen. The five-slot ranking is read from record stores by selectItem and written back by
 * saveScores.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class MainMenu {
    /**
     * Shared with selectItem: the release handlers copy selectedIndex here just before calling it,
     * and selectItem may decrement it so that entries after the inserted one keep their old action
     * numbers.
     */
    public static int action = 0;
    private ImageLoader helper = new ImageLoader();
    private boolean helpVisible;
    private String[] helpLines;
    private int scrollY = 0;
    private int scrollSpeed = 1;
    private int helpPageCount = 0;
    /**
     * Eight horizontal strips that paint stacks top to bottom to cover the screen.
     */
    private Image[] backgroundTiles = new Image[8];
    private Image panelImage;
    private Image arrowImage;
    private Image backImage;
    private String[] menuItems = new String[]{"游戏开始", "读取游戏", "精品推荐", "排行榜", "游戏设置", "游戏帮助", "关于游戏", "退出游戏"};
    private int selectedIndex = 0;
    /**
     * 0 means no arrow highlighted, 1 the left arrow, 2 the right arrow; press handlers set it and
     * release handlers put it back to 0 when they move the selection.
     */
    private int arrowState = 0;
    private boolean rankingVisible;
    private boolean settingsVisible;
    /**
     * Parallel to names: slot i's score belongs to names[i], and sortScores swaps both together.
     */
    int[] scores = new int[5];
    String[] names = new String[5];
    boolean inputActive;
    int editIndex = 0;
    int cursorOffset = 0;
    private boolean newGameConfirmVisible = false;
    private Image logoImage;
    private boolean visitPromptVisible;
    private boolean quitConfirmVisible;
    /**
     * Position of the entry that is inserted only when MainCanvas.animated is set; selectItem and
     * paint compare selectedIndex against it.
     */
    private int moreGamesIndex = 2;
    private int reserved = 0;

    public MainMenu() {
        int i;
        for(i = 0; i < this.backgroundTiles.length; ++i) {
            // At exactly 240x320 the strips are used as loaded; any other size scales each one to
            // screenWidth by screenHeight/8. For example, 176x208 gives 176x26 strips, so eight of
            // them fill the height.
            if (MainCanvas.screenHeight == 320 && MainCanvas.screenWidth == 240) {
                this.backgroundTiles[i] = ImageLoader.load("/m" + i + ".png");
            } else {
                this.backgroundTiles[i] = ImageLoader.scaleImage(ImageLoader.load("/m" + i + ".png"), MainCanvas.screenWidth, MainCanvas.screenHeight / 8);
            }
        }

        this.panelImage = ImageLoader.load("/m_panel.png");
        this.arrowImage = ImageLoader.load("/main_arrow.png");
        this.backImage = ImageLoader.load("/back.png");
        if (MainCanvas.animated) {
            this.logoImage = ImageLoader.load("/logo/last.png");
            // insert the "more games" entry at moreGamesIndex, shifting the later entries back
            String[] expanded = new String[this.menuItems.length + 1];

            // Builds the longer list from the back. With 8 entries, i=8 takes menuItems[7], i=2
            // takes the new entry and i=1 takes menuItems[1], so every later entry moves one slot
            // down.
            for(i = this.menuItems.length; i >= 0; --i) {
                if (i < this.moreGamesIndex) {
                    expanded[i] = this.menuItems[i];
                } else if (i == this.moreGamesIndex) {
                    expanded[i] = "更多游戏";
                } else {
                    expanded[i] = this.menuItems[i - 1];
                }
            }

            this.menuItems = new String[expanded.length];

            for(i = 0; i < this.menuItems.length; ++i) {
                this.menuItems[i] = expanded[i];
            }
        }

    }

    /**
     * Draw order sets the layering: background, panel, arrows and title first, then the help,
     * ranking, settings, new-game, visit and quit overlays in that order, so an overlay drawn
     * later covers one drawn earlier.
     */
    public final void paint(Graphics graphics) {
        int tileY = 0;

        for(int tile = 0; tile < this.backgroundTiles.length; ++tile) {
            ImageLoader.drawRegion(graphics, this.backgroundTiles[tile], 0, tileY, this.backgroundTiles[tile].getWidth(), this.backgroundTiles[tile].getHeight(), 0, 0);
            tileY += this.backgroundTiles[tile].getHeight();
        }

        // Centred horizontally, with its bottom edge one eighth of the screen height above the
        // bottom. At 320 high that bottom edge is at y=280.
        ImageLoader.drawImage(graphics, this.panelImage, MainCanvas.screenWidth / 2 - this.panelImage.getWidth() / 2, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight());
        // Both arrows take a quarter-width slice of arrowImage, and the offset picks which slice
        // shows. For an 80-wide image the left arrow uses offset 0, or -20 while arrowState is 1.
        ImageLoader.drawRegion(graphics, this.arrowImage, MainCanvas.screenWidth / 2 - 30 - this.arrowImage.getWidth() / 4, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - this.arrowImage.getHeight() / 2, this.arrowImage.getWidth() / 4, this.arrowImage.getHeight(), this.arrowState == 1 ? -(this.arrowImage.getWidth() / 4) : 0, 0);
        // The right arrow uses offset -40, or -60 while arrowState is 2, so the four quarters are
        // the left and right arrows, each in its normal and highlighted form.
        ImageLoader.drawRegion(graphics, this.arrowImage, MainCanvas.screenWidth / 2 + 30, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - this.arrowImage.getHeight() / 2, this.arrowImage.getWidth() / 4, this.arrowImage.getHeight(), this.arrowState == 2 ? -(this.arrowImage.getWidth() / 4 + (this.arrowImage.getWidth() / 4 << 1)) : -(this.arrowImage.getWidth() / 4) << 1, 0);
        String title = this.menuItems[this.selectedIndex];
        int centerX = MainCanvas.screenWidth / 2;
        // Vertical centre of the panel, which the title is centred on.
        int centerY = MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2;
        // black outline around the selected entry
        ImageLoader.drawText(graphics, title, 0, centerX - ImageLoader.measureText(title, "中", "宽") / 2 - 1, centerY - ImageLoader.measureText(title, "中", "高") / 2 - 1, "中");
        ImageLoader.drawText(graphics, title, 0, centerX - ImageLoader.measureText(title, "中", "宽") / 2 - 1, centerY - ImageLoader.measureText(title, "中", "高") / 2 + 1, "中");
        ImageLoader.drawText(graphics, title, 0, centerX - ImageLoader.measureText(title, "中", "宽") / 2 + 1, centerY - ImageLoader.measureText(title, "中", "高") / 2 - 1, "中");
        ImageLoader.drawText(graphics, title, 0, centerX - ImageLoader.measureText(title, "中", "宽") / 2 + 1, centerY - ImageLoader.measureText(title, "中", "高") / 2 + 1, "中");
        // White text drawn last over the four copies offset by one pixel diagonally, which leaves
        // an outline in the colour passed as 0.
        ImageLoader.drawText(graphics, title, 16777215, centerX - ImageLoader.measureText(title, "中", "宽") / 2, centerY - ImageLoader.measureText(title, "中", "高") / 2, "中");
        // The inserted entry is drawn once more in 16711680 (0xFF0000) over the white text.
        if (MainCanvas.animated && this.selectedIndex == this.moreGamesIndex) {
            ImageLoader.drawText(graphics, title, 16711680, centerX - ImageLoader.measureText(title, "中", "宽") / 2, centerY - ImageLoader.measureText(title, "中", "高") / 2, "中");
        }

        if (this.helpVisible) {
            ImageLoader.fillOverlay(graphics, 0, true, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            // Each paint moves the text up by scrollSpeed pixels, so the scroll rate depends on
            // the frame rate.
            this.scrollY -= this.scrollSpeed;
            // The wrap point is one screen height plus the measured height times helpPageCount.
            // For example, 320 + 12 * 10 wraps once scrollY falls below -440, and the text starts
            // again from the bottom edge.
            if (this.scrollY < -(MainCanvas.screenHeight + ImageLoader.measureText("单", "小", "高") * this.helpPageCount)) {
                this.scrollY = 0;
            }

            // Usable width divided by the measured width of one glyph. For example, (240 - 20) /
            // 12 gives 18 characters per line; computeHelpPages uses the same formula, so the wrap
            // length and the page count agree.
            int charsPerLine = (MainCanvas.screenWidth - 20) / ImageLoader.measureText("单", "小", "宽");
            // The text's y is screenHeight + scrollY, so it enters from just below the screen and
            // scrolls upward.
            this.helper.drawLines(graphics, this.helpLines, 16777215, 1, MainCanvas.screenWidth / 2, MainCanvas.screenHeight + this.scrollY, "小", charsPerLine);
        }

        if (this.rankingVisible) {
            ImageLoader.fillOverlay(graphics, 0, true, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            // Screens more than 300 high get a heading and start the rows at y=40; shorter screens
            // drop the heading and start at y=10.
            if (MainCanvas.screenHeight > 300) {
                this.drawCenteredText(graphics, "排行榜", MainCanvas.screenWidth / 2, 20);
                this.drawRankings(graphics, 20, 40);
                ImageLoader.drawImage(graphics, this.backImage, MainCanvas.screenWidth - this.backImage.getWidth() - 20, MainCanvas.screenHeight - this.backImage.getHeight() - 20);
            } else {
                this.drawRankings(graphics, 20, 10);
                ImageLoader.drawImage(graphics, this.backImage, MainCanvas.screenWidth - this.backImage.getWidth() - 20, MainCanvas.screenHeight - this.backImage.getHeight() - 20);
            }

            // Prompt shown while a name is being edited.
            if (this.inputActive) {
                ImageLoader.drawText(graphics, "按中键结束输入", 16777215, MainCanvas.screenWidth / 2 - ImageLoader.measureText("按中键结束输入", "小", "宽") / 2, MainCanvas.screenHeight - 20, "小");
            }
        }

        if (this.settingsVisible) {
            ImageLoader.fillOverlay(graphics, 0, true, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            // The current music flag is shown between angle brackets; either horizontal key
            // toggles it in handleKeyPress.
            this.drawCenteredText(graphics, "音乐设置:<" + (MainCanvas.musicOn ? "开>" : "关>"), MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2);
            ImageLoader.drawImage(graphics, this.backImage, MainCanvas.screenWidth - this.backImage.getWidth() - 20, MainCanvas.screenHeight - this.backImage.getHeight() - 20);
        }

        if (this.newGameConfirmVisible) {
            ImageLoader.fillOverlay(graphics, 0, true, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            String[] lines = new String[]{"开始新游戏会", "丢失之前存档", "是否开启新游戏"};
            this.helper.drawLines(graphics, lines, 16777215, 1, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 30, "小", 50);
            // All three confirmation overlays share this layout: prompt lines above the centre,
            // one label at bottom left (key -6 confirms) and one at bottom right (key -7
            // dismisses).
            ImageLoader.drawAnchoredText(graphics, "确定", 16777215, 0.0D, 1.0D, "左下", "小");
            ImageLoader.drawAnchoredText(graphics, "返回", 16777215, 1.0D, 1.0D, "右下", "小");
        }

        if (this.visitPromptVisible) {
            ImageLoader.fillOverlay(graphics, 0, true, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            if (this.logoImage != null) {
                ImageLoader.drawImage(graphics, this.logoImage, MainCanvas.screenWidth / 2 - this.logoImage.getWidth() / 2, MainCanvas.screenHeight / 2 - this.logoImage.getHeight() / 2);
            }

            String[] lines = new String[]{"你确定要访问", "游戏频道并", "退出游戏吗?"};
            this.helper.drawLines(graphics, lines, 16777215, 1, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 30, "小", 50);
            ImageLoader.drawAnchoredText(graphics, "确定", 16777215, 0.0D, 1.0D, "左下", "小");
            ImageLoader.drawAnchoredText(graphics, "返回", 16777215, 1.0D, 1.0D, "右下", "小");
        }

        if (this.quitConfirmVisible) {
            ImageLoader.fillOverlay(graphics, 0, true, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            if (this.logoImage != null) {
                ImageLoader.drawImage(graphics, this.logoImage, MainCanvas.screenWidth / 2 - this.logoImage.getWidth() / 2, MainCanvas.screenHeight / 2 - this.logoImage.getHeight() / 2);
            }

            String[] lines = new String[]{"是否退出游戏?"};
            this.helper.drawLines(graphics, lines, 16777215, 1, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 - 30, "小", 50);
            ImageLoader.drawAnchoredText(graphics, "确定", 16777215, 0.0D, 1.0D, "左下", "小");
            ImageLoader.drawAnchoredText(graphics, "返回", 16777215, 1.0D, 1.0D, "右下", "小");
        }

    }

    /**
     * Draws five rounded rows 25 pixels apart, each with its slot number and name on the left and
     * the score right-aligned. For rank 2 with y=40, the row sits at y=90.
     */
    private void drawRankings(Graphics graphics, int x, int y) {
        // The clip is narrowed for each row, so it is saved first and restored after the loop.
        ClipUtil.saveClip(graphics);
        for(int rank = 0; rank < 5; ++rank) {
            int rowWidth = MainCanvas.screenWidth - 40;
            int rowY = y + 25 * rank;
            // 16745472 is RGB 0xFF8000, the row fill.
            graphics.setColor(16745472);
            // The clip is one pixel wider and two pixels taller than the filled rectangle, so the
            // rounded corners are not cut off.
            graphics.setClip(20, rowY, rowWidth + 1, 21);
            graphics.fillRoundRect(20, rowY, rowWidth - 1, 19, 5, 5);
            ImageLoader.drawText(graphics, rank + " " + this.names[rank], 16777215, 25, y + 25 * rank, "小");
            ImageLoader.drawText(graphics, "" + this.scores[rank], 16777215, MainCanvas.screenWidth - 25 - ImageLoader.measureText("" + this.scores[rank], " 小", "宽"), y + rank * 25, "小");
            // While editing, an underscore marks the cursor: it starts after the rank prefix and
            // advances by cursorOffset times the width of "A".
            if (this.inputActive && rank == this.editIndex) {
                ImageLoader.drawText(graphics, "_", 16777215, 25 + ImageLoader.measureText(rank + " ", "小", "宽") + ImageLoader.measureText("A", "小", "宽") * this.cursorOffset, y + rank * 25, "小");
            }
        }

        ClipUtil.restoreClip(graphics);
    }

    private void drawCenteredText(Graphics graphics, String text, int centerX, int centerY) {
        ImageLoader.drawText(graphics, text, 16777215, centerX - ImageLoader.measureText(text, "小", "宽") / 2, centerY - ImageLoader.measureText(text, "小", "高") / 2, "小");
    }

    /**
     * Recomputes helpPageCount from the current helpLines and the screen width. It has to run
     * after helpLines is replaced, because paint's wrap point depends on it.
     */
    private void computeHelpPages() {
        int charsPerLine = (MainCanvas.screenWidth - 20) / ImageLoader.measureText("单", "小", "宽");
        this.helpPageCount = ImageLoader.countPages(this.helpLines, charsPerLine);
    }

    /**
     * Writes each slot to its own record store, named gameName + "duqu" + slot, as an int score
     * followed by a UTF name. This is the format selectItem reads back.
     */
    public final void saveScores() {
        for(int slot = 0; slot < 5; ++slot) {
            RecordStore store = null;
            try {
                store = RecordStore.openRecordStore(MainCanvas.gameName + "duqu" + slot, true);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(this.scores[slot]);
                out.writeUTF(this.names[slot]);
                byte[] data = bytes.toByteArray();
                // Record 1 is overwritten once it exists; on the first save the record is added
                // instead, which makes it record 1 in a new store.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }

                out.close();
                store.closeRecordStore();
            } catch (Exception e) {
                System.out.println("储存错误!");
                MainCanvas.closeStore(store);
            }
        }

        // Leaving name entry happens even if some slots failed to save.
        this.inputActive = false;
    }

    /**
     * Sorts high scores first by swapping pairs in place. [3, 7, 5] becomes [7, 3, 5] when i=0,
     * then [7, 5, 3] when i=1. Equal scores are never swapped.
     */
    private void sortScores() {
        for(int i = 0; i < this.scores.length; ++i) {
            for(int j = i + 1; j < this.scores.length; ++j) {
                if (this.scores[j] > this.scores[i]) {
                    int score = this.scores[j];
                    this.scores[j] = this.scores[i];
                    this.scores[i] = score;
                    String name = this.names[j];
                    this.names[j] = this.names[i];
                    this.names[i] = name;
                }
            }
        }

    }

    /**
     * Acts on the action field, which the caller sets to selectedIndex. Most cases only raise an
     * overlay flag or change MainCanvas state; paint and the input handlers take it from there.
     */
    public final void selectItem() {
        if (MainCanvas.animated) {
            // In the animated layout the inserted entry opens the visit prompt and never reaches
            // the switch.
            if (this.selectedIndex == this.moreGamesIndex) {
                this.visitPromptVisible = true;
                return;
            }

            // entries after "more games" map back to their original action
            if (this.selectedIndex > this.moreGamesIndex) {
                --action;
            }
        }

        switch(action) {
            case 0:
                this.newGameConfirmVisible = true;
                return;
            case 1:
                MainCanvas.nextState = MainCanvas.PLAY;
                MainCanvas.state = MainCanvas.LOADING;
                return;
            // Reached by the entry at index 2, or by index 3 in the animated layout after the
            // decrement.
            case 2:
                ResultScreen.resumeOrExit();
                return;
            case 3:
                for(int slot = 0; slot < 5; ++slot) {
                    String storeName = MainCanvas.gameName + "duqu" + slot;
                    RecordStore store = null;

                    try {
                        // Each store is opened with create set to true, so a slot that was never
                        // saved opens empty. getRecord(1) then throws, and the catch fills in
                        // defaults.
                        store = RecordStore.openRecordStore(storeName, true);
                        byte[] record = store.getRecord(1);
                        ByteArrayInputStream bytes = new ByteArrayInputStream(record);
                        DataInputStream in = new DataInputStream(bytes);
                        this.scores[slot] = in.readInt();
                        this.names[slot] = in.readUTF();
                        in.close();
                        store.closeRecordStore();
                    } catch (Exception e) {
                        System.out.println("读取错误");
                        this.scores[slot] = 0;
                        this.names[slot] = "ZZZ";
                        MainCanvas.closeStore(store);
                    }
                }

                // Sorted once all five are read, so no slot still to be read is moved.
                this.sortScores();

                this.rankingVisible = true;
                return;
            case 4:
                this.settingsVisible = true;
                return;
            case 5:
                this.scrollY = 0;
                this.scrollSpeed = 1;
                // Loads text lines from the /bangzhu resource. scrollY and scrollSpeed are reset
                // first so each opening starts from the bottom at normal speed.
                this.helpLines = this.helper.loadTextLines("/bangzhu");
                this.helpVisible = true;
                this.computeHelpPages();
                return;
            case 6:
                this.scrollY = 0;
                this.scrollSpeed = 1;
                // Fixed about text goes through the same scrolling view as help; computeHelpPages
                // must follow, because the line count changes.
                this.helpLines = new String[8];
                this.helpLines[0] = "关于";
                this.helpLines[1] = "开发商：青松互娱";
                this.helpLines[2] = "开发人：张三";
                this.helpLines[3] = "客服电话：000-0000000";
                this.helpLines[4] = "客服邮箱：support@studio.example";
                this.helpLines[5] = "青松互娱在中国大陆从事本游戏的商业运营。";
                this.helpLines[6] = "青松互娱同时负责处理本游戏运营的相关客户服务及技术支持。";
                this.helpLines[7] = "本游戏版权为青松互娱自创";
                this.helpVisible = true;
                this.computeHelpPages();
                return;
            case 7:
                this.quitConfirmVisible = true;
            default:
                return;
        }
    }

    /**
     * Checked in priority order: new-game confirmation, quit confirmation, help, visit prompt,
     * then the plain menu. The first flag that is set takes the key, so stacked overlays never
     * both react.
     */
    public final void handleKeyPress(int keyCode) {
        if (this.newGameConfirmVisible) {
            if (keyCode == -6) {
                // Sets the reset flag before the state change, so the game starts fresh instead of
                // from the save.
                MainCanvas.needReset = true;
                MainCanvas.setNextState(MainCanvas.PLAY);
            }

            if (keyCode == -7) {
                this.newGameConfirmVisible = false;
            }
        } else if (this.quitConfirmVisible) {
            if (keyCode == -6) {
                // Quitting only sets the state; MainCanvas acts on LEAVE.
                MainCanvas.state = MainCanvas.LEAVE;
            }

            if (keyCode == -7) {
                this.quitConfirmVisible = false;
            }
        } else if (!this.helpVisible) {
            if (this.visitPromptVisible) {
                if (keyCode == -6) {
                    // Unlike the plain quit, this path also sets exitRequested before leaving.
                    MainCanvas.exitRequested = true;
                    MainCanvas.state = MainCanvas.LEAVE;
                }

                if (keyCode == -7) {
                    this.visitPromptVisible = false;
                }
            } else {
                // On the plain menu, pressing a horizontal key only highlights an arrow; the
                // selection itself moves in handleKeyRelease, which also clears the highlight. In
                // settings, the same keys toggle music instead.
                switch(keyCode) {
                    case -4:
                    case Canvas.KEY_NUM6:
                        if (!this.helpVisible && !this.rankingVisible && !this.settingsVisible) {
                            this.arrowState = 2;
                        }

                        if (this.settingsVisible) {
                            MainCanvas.musicOn = !MainCanvas.musicOn;
                        }

                        return;
                    case -3:
                    case Canvas.KEY_NUM4:
                        if (!this.helpVisible && !this.rankingVisible && !this.settingsVisible) {
                            this.arrowState = 1;
                        }

                        if (this.settingsVisible) {
                            MainCanvas.musicOn = !MainCanvas.musicOn;
                        }
                    default:
                }
            }
        } else {
            // While help is showing, keys -6 and -7 close it; the centre keys raise scrollSpeed to
            // 5 until handleKeyRelease puts it back to 1.
            switch(keyCode) {
                case -7:
                case -6:
                    this.helpVisible = false;
                case -5:
                case Canvas.KEY_NUM5:
                    // holding the centre key scrolls the help text faster
                    this.scrollSpeed = 5;
                default:
            }
        }
    }

    /**
     * Ignored entirely while the quit confirmation is up. While the visit prompt is up, releases
     * do nothing either, since handleKeyPress takes its keys.
     */
    public final void handleKeyRelease(int keyCode) {
        if (!this.quitConfirmVisible) {
            if (this.helpVisible) {
                switch(keyCode) {
                    case -5:
                    case Canvas.KEY_NUM5:
                        this.scrollSpeed = 1;
                    default:
                }
            } else if (!this.visitPromptVisible) {
                switch(keyCode) {
                    // Key -7 closes the ranking and settings overlays; the menu underneath needs
                    // no other change.
                    case -7:
                        this.rankingVisible = false;
                        this.settingsVisible = false;
                        return;
                    case -6:
                    case -5:
                    case Canvas.KEY_NUM5:
                        // Copies the selection into the shared action field, then runs it, but
                        // only when no overlay is open.
                        if (!this.helpVisible && !this.rankingVisible && !this.settingsVisible) {
                            action = this.selectedIndex;
                            this.selectItem();
                        }

                        return;
                    case -4:
                    case Canvas.KEY_NUM6:
                        if (!this.helpVisible && !this.rankingVisible && !this.settingsVisible) {
                            this.arrowState = 0;
                            ++this.selectedIndex;
                            // Wraps from the last entry to the first; the length of menuItems
                            // depends on whether the extra entry was inserted.
                            if (this.selectedIndex > this.menuItems.length - 1) {
                                this.selectedIndex = 0;
                            }
                        }
                    default:
                        return;
                    case -3:
                    case Canvas.KEY_NUM4:
                        if (!this.helpVisible && !this.rankingVisible && !this.settingsVisible) {
                            this.arrowState = 0;
                            --this.selectedIndex;
                            if (this.selectedIndex < 0) {
                                this.selectedIndex = this.menuItems.length - 1;
                            }
                        }
                }
            }
        }
    }

    /**
     * Pointer zones lie on the panel's centre line, 20 pixels high. On a 240-wide screen the left
     * arrow zone is x 60–90, the centre 90–150 and the right arrow 150–180. A press only
     * highlights an arrow.
     */
    public final void handlePointerPress(int x, int y) {
        if (!this.helpVisible && !this.rankingVisible && !this.settingsVisible) {
            if (ImageLoader.hitTest(MainCanvas.screenWidth / 2 - 30 - 30, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - 10, 30, 20, x, y, 1, 1)) {
                this.arrowState = 1;
            }

            if (ImageLoader.hitTest(MainCanvas.screenWidth / 2 - 30 + 60, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - 10, 30, 20, x, y, 1, 1)) {
                this.arrowState = 2;
            }
        }

    }

    /**
     * Dragging off the left zone clears the highlight, and dragging onto either zone highlights
     * that arrow, so the highlight follows the finger.
     */
    public final void handlePointerDrag(int x, int y) {
        if (!this.helpVisible && !this.rankingVisible && !this.settingsVisible) {
            if (!ImageLoader.hitTest(MainCanvas.screenWidth / 2 - 30 - 30, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - 10, 30, 20, x, y, 1, 1)) {
                this.arrowState = 0;
            } else {
                this.arrowState = 1;
            }

            if (ImageLoader.hitTest(MainCanvas.screenWidth / 2 - 30 + 60, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - 10, 30, 20, x, y, 1, 1)) {
                this.arrowState = 2;
            }
        }

    }

    /**
     * The release does the work: the centre zone selects the current entry, and the arrow zones
     * step the selection with wrap-around and clear the highlight.
     */
    public final void handlePointerRelease(int x, int y) {
        if (!this.helpVisible && !this.rankingVisible && !this.settingsVisible) {
            if (ImageLoader.hitTest(MainCanvas.screenWidth / 2 - 30, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - 10, 60, 20, x, y, 1, 1)) {
                action = this.selectedIndex;
                this.selectItem();
            }

            if (ImageLoader.hitTest(MainCanvas.screenWidth / 2 - 30 - 30, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - 10, 30, 20, x, y, 1, 1)) {
                this.arrowState = 0;
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.menuItems.length - 1;
                }
            }

            if (ImageLoader.hitTest(MainCanvas.screenWidth / 2 - 30 + 60, MainCanvas.screenHeight - MainCanvas.screenHeight / 8 - this.panelImage.getHeight() / 2 - 10, 30, 20, x, y, 1, 1)) {
                this.arrowState = 0;
                ++this.selectedIndex;
                if (this.selectedIndex > this.menuItems.length - 1) {
                    this.selectedIndex = 0;
                }
            }
        } else if (ImageLoader.hitTest(MainCanvas.screenWidth - this.backImage.getWidth() - 20, MainCanvas.screenHeight - this.backImage.getHeight() - 20, this.backImage.getWidth(), this.backImage.getHeight(), x, y, 1, 1)) {
            this.helpVisible = false;
            this.rankingVisible = false;
            this.settingsVisible = false;
        }

    }
}
