/*
 * Base class for screens that gives each subclass an ImageLoader in gfx.
 */
package unnamed;

public abstract class BaseScreen {    
    ImageLoader gfx;
    
   public BaseScreen() { 
        gfx = new ImageLoader();
   }
}
