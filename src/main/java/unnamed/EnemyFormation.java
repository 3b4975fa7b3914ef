/*
 * Builds one enemy wave. The constructor picks a layout from the formation type and a sprite image
 * from the static image set. For the single-sprite types it also sets hit points from
 * MainCanvas.stage. It then fills spawnPoints with Sprite positions. loadImages writes the shared
 * static images, so it has to run on some instance before formations are built, or their
 * currentImage stays null. Every spawn y is negative, so sprites start above the top edge; the two
 * diagonal types also start past the left or right edge.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class EnemyFormation {
   /**
    * Used to produce mirroredImage for types 5 to 10.
    */
   ImageLoader loader = new ImageLoader();
   /**
    * Sprite starting positions, in the order added. Types 0 to 2 add ten, types 3 to 6 add five
    * and types 7 to 10 add one; any other type leaves the Vector empty.
    */
   Vector spawnPoints = new Vector();
   /**
    * Set only for types 7 to 10, from MainCanvas.stage; types 0 to 6 keep 0.
    */
   int hitPoints = 0;
   /**
    * Static image slots are shared by every formation and replaced together by loadImages, so a
    * new image set affects formations built after it.
    */
   public static Image bossImage;
   private static Image typeAImage;
   private static Image typeBImage;
   private static Image typeCImage;
   private static Image swarmImage1;
   private static Image swarmImage2;
   private static Image bigImage1;
   private static Image bigImage2;
   /**
    * Chosen from varIndex in the constructor; an index with no matching case leaves it null.
    */
   Image currentImage;
   /**
    * Filled only for types 5 to 10, as the loader's mirror of currentImage.
    */
   Image mirroredImage;
   int type;
   int lineCount = 3;
   int variant = 0;

   /**
    * varIndex first picks the image and is then reused as the anchor x of the layout, so its
    * original value is gone after the image switch.
    */
   public EnemyFormation(int formationType, int varIndex) {
      this.type = formationType;
      switch(this.type) {
      case 0:
         switch(varIndex) {
         case 0:
            this.currentImage = typeAImage;
            break;
         case 1:
            this.currentImage = typeBImage;
            break;
         case 2:
            this.currentImage = typeCImage;
         }

         // Wedge of four rows holding one to four sprites, rows 40 pixels apart. With screenWidth
         // 240 the anchor is 120, and the rows sit at x 120; 95,145; 80,120,160; 60,95,145,180.
         varIndex = MainCanvas.screenWidth / 2;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         this.spawnPoints.addElement(new Sprite(varIndex - 25, -90));
         this.spawnPoints.addElement(new Sprite(varIndex + 25, -90));
         this.spawnPoints.addElement(new Sprite(varIndex - 40, -130));
         this.spawnPoints.addElement(new Sprite(varIndex, -130));
         this.spawnPoints.addElement(new Sprite(varIndex + 40, -130));
         this.spawnPoints.addElement(new Sprite(varIndex - 30 - 30, -170));
         this.spawnPoints.addElement(new Sprite(varIndex - 25, -170));
         this.spawnPoints.addElement(new Sprite(varIndex + 25, -170));
         this.spawnPoints.addElement(new Sprite(varIndex + 30 + 30, -170));
         break;
      case 1:
         switch(varIndex) {
         case 0:
            this.currentImage = typeAImage;
            break;
         case 1:
            this.currentImage = typeBImage;
            break;
         case 2:
            this.currentImage = typeCImage;
         }

         // Same wedge as type 0, anchored at a quarter of the screen width.
         varIndex = MainCanvas.screenWidth / 4;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         this.spawnPoints.addElement(new Sprite(varIndex - 25, -90));
         this.spawnPoints.addElement(new Sprite(varIndex + 25, -90));
         this.spawnPoints.addElement(new Sprite(varIndex - 40, -130));
         this.spawnPoints.addElement(new Sprite(varIndex, -130));
         this.spawnPoints.addElement(new Sprite(varIndex + 40, -130));
         this.spawnPoints.addElement(new Sprite(varIndex - 30 - 30, -170));
         this.spawnPoints.addElement(new Sprite(varIndex - 25, -170));
         this.spawnPoints.addElement(new Sprite(varIndex + 25, -170));
         this.spawnPoints.addElement(new Sprite(varIndex + 30 + 30, -170));
         break;
      case 2:
         switch(varIndex) {
         case 0:
            this.currentImage = typeAImage;
            break;
         case 1:
            this.currentImage = typeBImage;
            break;
         case 2:
            this.currentImage = typeCImage;
         }

         // Same wedge anchored at three quarters. Dividing before multiplying means a width of 250
         // gives 62*3=186, not 187.
         varIndex = MainCanvas.screenWidth / 4 * 3;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         this.spawnPoints.addElement(new Sprite(varIndex - 25, -90));
         this.spawnPoints.addElement(new Sprite(varIndex + 25, -90));
         this.spawnPoints.addElement(new Sprite(varIndex - 40, -130));
         this.spawnPoints.addElement(new Sprite(varIndex, -130));
         this.spawnPoints.addElement(new Sprite(varIndex + 40, -130));
         this.spawnPoints.addElement(new Sprite(varIndex - 30 - 30, -170));
         this.spawnPoints.addElement(new Sprite(varIndex - 25, -170));
         this.spawnPoints.addElement(new Sprite(varIndex + 25, -170));
         this.spawnPoints.addElement(new Sprite(varIndex + 30 + 30, -170));
         break;
      case 3:
         switch(varIndex) {
         case 0:
            this.currentImage = typeAImage;
            break;
         case 1:
            this.currentImage = typeBImage;
            break;
         case 2:
            this.currentImage = typeCImage;
         }

         // Vertical column of five from y -50 to -210, 40 pixels apart, at a quarter width; type 4
         // is the same column at three quarters.
         varIndex = MainCanvas.screenWidth / 4;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         this.spawnPoints.addElement(new Sprite(varIndex, -90));
         this.spawnPoints.addElement(new Sprite(varIndex, -130));
         this.spawnPoints.addElement(new Sprite(varIndex, -170));
         this.spawnPoints.addElement(new Sprite(varIndex, -210));
         break;
      case 4:
         switch(varIndex) {
         case 0:
            this.currentImage = typeAImage;
            break;
         case 1:
            this.currentImage = typeBImage;
            break;
         case 2:
            this.currentImage = typeCImage;
         }

         varIndex = MainCanvas.screenWidth / 4 * 3;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         this.spawnPoints.addElement(new Sprite(varIndex, -90));
         this.spawnPoints.addElement(new Sprite(varIndex, -130));
         this.spawnPoints.addElement(new Sprite(varIndex, -170));
         this.spawnPoints.addElement(new Sprite(varIndex, -210));
         break;
      case 5:
         // Swarm types accept only varIndex 0 or 1; 2 leaves currentImage null.
         switch(varIndex) {
         case 0:
            this.currentImage = swarmImage1;
            break;
         case 1:
            this.currentImage = swarmImage2;
         }

         this.mirroredImage = this.loader.mirror(this.currentImage);
         // Diagonal climbing to the left: x -75, -100, -125, -150, -175 paired with y -50 to -210,
         // all left of the screen.
         varIndex = -75;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         varIndex += -25;
         this.spawnPoints.addElement(new Sprite(varIndex, -90));
         varIndex += -25;
         this.spawnPoints.addElement(new Sprite(varIndex, -130));
         varIndex += -25;
         this.spawnPoints.addElement(new Sprite(varIndex, -170));
         this.spawnPoints.addElement(new Sprite(varIndex + -25, -210));
         break;
      case 6:
         switch(varIndex) {
         case 0:
            this.currentImage = swarmImage1;
            break;
         case 1:
            this.currentImage = swarmImage2;
         }

         this.mirroredImage = this.loader.mirror(this.currentImage);
         // Right-side counterpart of type 5. With screenWidth 240 the x values are 315, 340, 365,
         // 390, 415, each 25 further out as y rises by 40.
         varIndex = MainCanvas.screenWidth + 50;
         this.spawnPoints.addElement(new Sprite(varIndex + 25, -50));
         this.spawnPoints.addElement(new Sprite(varIndex + 25 + 25, -90));
         this.spawnPoints.addElement(new Sprite(varIndex + 25 + 25 + 25, -130));
         this.spawnPoints.addElement(new Sprite(varIndex + 25 + 25 + 25 + 25, -170));
         this.spawnPoints.addElement(new Sprite(varIndex + 25 + 25 + 25 + 25 + 25, -210));
         break;
      case 7:
         // hitPoints grow with stage; a stage outside 0..3 leaves them at 0.
         switch(MainCanvas.stage) {
         case 0:
            this.hitPoints = 70;
            break;
         case 1:
            this.hitPoints = 100;
            break;
         case 2:
            this.hitPoints = 130;
            break;
         case 3:
            this.hitPoints = 150;
         }

         // Big enemy image; only varIndex 0 or 1 sets it.
         switch(varIndex) {
         case 0:
            this.currentImage = bigImage1;
            break;
         case 1:
            this.currentImage = bigImage2;
         }

         this.mirroredImage = this.loader.mirror(this.currentImage);
         // One big enemy at the centre; types 8 and 9 place it at a quarter and three quarters.
         varIndex = MainCanvas.screenWidth / 2;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         break;
      case 8:
         // Same stage-based hit points as type 7.
         switch(MainCanvas.stage) {
         case 0:
            this.hitPoints = 70;
            break;
         case 1:
            this.hitPoints = 100;
            break;
         case 2:
            this.hitPoints = 130;
            break;
         case 3:
            this.hitPoints = 150;
         }

         switch(varIndex) {
         case 0:
            this.currentImage = bigImage1;
            break;
         case 1:
            this.currentImage = bigImage2;
         }

         this.mirroredImage = this.loader.mirror(this.currentImage);
         varIndex = MainCanvas.screenWidth / 4;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         break;
      case 9:
         switch(MainCanvas.stage) {
         case 0:
            this.hitPoints = 70;
            break;
         case 1:
            this.hitPoints = 100;
            break;
         case 2:
            this.hitPoints = 130;
            break;
         case 3:
            this.hitPoints = 150;
         }

         switch(varIndex) {
         case 0:
            this.currentImage = bigImage1;
            break;
         case 1:
            this.currentImage = bigImage2;
         }

         this.mirroredImage = this.loader.mirror(this.currentImage);
         varIndex = MainCanvas.screenWidth / 4 * 3;
         this.spawnPoints.addElement(new Sprite(varIndex, -50));
         break;
      // Boss formation: a single sprite higher up (y -100), with far more hit points per stage.
      case 10:
         switch(MainCanvas.stage) {
         case 0:
            this.hitPoints = 1000;
            break;
         case 1:
            this.hitPoints = 2000;
            break;
         case 2:
            this.hitPoints = 3000;
            break;
         case 3:
            this.hitPoints = 4000;
         }

         // The boss ignores varIndex for its image.
         this.currentImage = bossImage;
         this.mirroredImage = this.loader.mirror(this.currentImage);
         varIndex = MainCanvas.screenWidth / 2;
         this.spawnPoints.addElement(new Sprite(varIndex, -100));
      }

   }

   /**
    * index 0 to 3 picks a set of eight images; any other index loads nothing and leaves the
    * previous set in place. Several files fill different slots in different sets, so a slot's
    * image depends on which set was loaded.
    */
   public final void loadImages(int index) {
      switch(index) {
      case 0:
         bossImage = ImageLoader.load("/boss1.png");
         typeAImage = ImageLoader.load("/zdj_a1.png");
         typeBImage = ImageLoader.load("/zdj_b1.png");
         typeCImage = ImageLoader.load("/xfc_a1.png");
         swarmImage1 = ImageLoader.load("/ea_01.png");
         swarmImage2 = ImageLoader.load("/ec_01.png");
         bigImage1 = ImageLoader.load("/be_c.png");
         bigImage2 = ImageLoader.load("/be_a.png");
         break;
      case 1:
         bossImage = ImageLoader.load("/boss2.png");
         typeAImage = ImageLoader.load("/zdj_b1.png");
         typeBImage = ImageLoader.load("/xfc_b1.png");
         typeCImage = ImageLoader.load("/xfc_c1.png");
         swarmImage1 = ImageLoader.load("/ed_01.png");
         swarmImage2 = ImageLoader.load("/eb_01.png");
         bigImage1 = ImageLoader.load("/be_d.png");
         bigImage2 = ImageLoader.load("/be_c.png");
         break;
      case 2:
         bossImage = ImageLoader.load("/boss3.png");
         typeAImage = ImageLoader.load("/xfc_b1.png");
         typeBImage = ImageLoader.load("/xfc_a1.png");
         typeCImage = ImageLoader.load("/zdj_b1.png");
         swarmImage1 = ImageLoader.load("/ee_01.png");
         swarmImage2 = ImageLoader.load("/ef_01.png");
         bigImage1 = ImageLoader.load("/be_d.png");
         bigImage2 = ImageLoader.load("/be_b.png");
         break;
      case 3:
         bossImage = ImageLoader.load("/boss4.png");
         typeAImage = ImageLoader.load("/xfc_a1.png");
         typeBImage = ImageLoader.load("/xfc_b1.png");
         typeCImage = ImageLoader.load("/zdj_a1.png");
         swarmImage1 = ImageLoader.load("/ef_01.png");
         swarmImage2 = ImageLoader.load("/eh_01.png");
         bigImage1 = ImageLoader.load("/be_b.png");
         bigImage2 = ImageLoader.load("/be_e.png");
      }

      this.loader.mirror(bossImage);
      this.loader.mirror(bigImage1);
      this.loader.mirror(bigImage2);
   }
}
