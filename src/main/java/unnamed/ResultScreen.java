/*
 * Asks whether to submit the score and, once it is submitted, shows a confirmation, both over a
 * black background. resultVisible and score are static, so all instances share them, and while
 * resultVisible is false both paint and keyPressed do nothing. Key -6 submits the score through
 * Navigator once, and key -7 hides the screen and clears the submitted flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 结果展示界面
public final class ResultScreen extends BaseScreen {
    
    public static boolean resultVisible = false;
    private boolean submitted = false;
    public static int score = 0;
    
    // 构造函数：传入标题和内容
    public ResultScreen(int title, String message, String subtitle) {
        // Passes title, message and subtitle to Navigator, registers keys -6 and -7, then calls
        // back.
        Navigator.show(title, message, subtitle);
        Navigator.setKeys(-6, -7);
        Navigator.back();
    }
    
    // 继续
    public static void resumeOrExit() {
        // Sprite.check() decides between starting on MainCanvas.midlet and going back.
        if (Sprite.check()) {
            Navigator.start(MainCanvas.midlet);
        } else {
            Navigator.back();
        }
    }
    
    // 界面绘制
    public final void paint(Graphics g) {
        if (!resultVisible) {
            return;
        }

        ImageLoader.fillOverlay(g, 0, true, 0, 0,
                MainCanvas.screenWidth, MainCanvas.screenHeight);                 //清背景
                
        if (!submitted) {
            String content = "您当前积分为:" + score;
            String info = "是否提交成绩?";
            String prompt_yes_no = "选择 是 提交成绩";
            String[] lines = {content, info, prompt_yes_no};
            
            gfx.drawLines(g, lines, 0xFFFFFF, 1,
                    MainCanvas.screenWidth / 2,
                    MainCanvas.screenHeight / 2 - 30,
                    "小",
                    50
            );

            ImageLoader.drawAnchoredText(g, "是", 0xFFFFFF, 0.0, 1.0, "左下", "小");
            ImageLoader.drawAnchoredText(g, "否", 0xFFFFFF, 1.0, 1.0, "右下", "小");
        } else {
            String thank = "成绩已经提交!";
            String[] lines = {thank};
            gfx.drawLines(g, lines, 0xFFFFFF, 1,
                    MainCanvas.screenWidth / 2,
                    MainCanvas.screenHeight / 2 - 30,
                    "小",
                    50
            );
            ImageLoader.drawAnchoredText(g, "返回", 0xFFFFFF, 1.0, 1.0, "右下", "小");
        }
    }
    
    // 按键盘处理
    public final void keyPressed(int key) {
        if (!resultVisible) {
            return;
        }
    
        if (key == -6) { // 是
            // submitted keeps a second press from submitting the same score again.
            if (!submitted) {
                Navigator.submit(score);
                submitted = true;
            }
        } 
        else if (key == -7) { // 否
            // Clearing submitted makes the next showing start at the prompt again.
            resultVisible = false;
            submitted = false;
        }
    }
}
