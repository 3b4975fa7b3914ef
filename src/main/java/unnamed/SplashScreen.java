/*
 * Loads the splash logo images when MainCanvas.animated is set, choosing between two name images
 * by whether the screen is taller than 300 pixels, and records the start time in either case.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SplashScreen {
   private ImageLoader loader = new ImageLoader();
   Image logo;
   Image[] logoImages = new Image[3];
   Image[] frames = new Image[3];
   int frameIndex = 0;
   boolean started;
   int state = 0;
   long startTime = 0L;
   int[] offsets = new int[3];

   public SplashScreen() {
      if(MainCanvas.animated) {
         this.logoImages[0] = ImageLoader.load("/logo/logo0.png");
         if(MainCanvas.screenHeight > 300) {
            this.logoImages[1] = ImageLoader.load("/logo/mingzi.png");
         } else {
            this.logoImages[1] = ImageLoader.load("/logo/mingzi2.png");
         }

         this.startTime = System.currentTimeMillis();
      } else {
         this.startTime = System.currentTimeMillis();
      }

   }
}
