/*
 * Keeps a vertical list of Drawable items laid out in content coordinates and scrolls a viewport
 * over them. It paints them with an optional scrollbar and tracks one selected index moved by keys
 * or pointer. Adding items stacks them by advancing contentHeight, except for the same-row
 * helpers, which reuse the last item's y. Painting sets focusedItem, which paintItem and the key
 * and pointer handlers read afterwards. Selection changes go through scrollToSelection, which
 * clamps or wraps the index and moves scrollY to show the item. Chosen items reach the parent Node
 * through handleAction and, on release, reach its listener.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

public class ScrollList extends Node {
   /**
    * Row mode paints a full-width highlight bar and uses full-width pointer hit tests; off, items
    * paint their own highlight and hit-test themselves.
    */
   public boolean highlightRows = true;
   public boolean visible = true;
   /**
    * When set, moving the index below 0 hides the list and clears the selection instead of
    * clamping or wrapping.
    */
   public boolean dismissOnEmpty;
   public boolean wrapForward = true;
   public boolean wrapBackward = true;
   /**
    * Copied from highlightRows when the object is built, so later changes to highlightRows do not
    * change it; it enables the left and right commands.
    */
   public boolean scrollWithKeys = this.highlightRows;
   public boolean clipContent = true;
   public Font font;
   private static Font defaultFont;
   /**
    * -1 means no selection; setSelectedIndex narrows its int argument to this short.
    */
   public short selectedIndex = -1;
   public int rectX;
   public int rectY;
   /**
    * Vertical offset of the viewport into the content; 0 shows the top.
    */
   public int scrollY;
   /**
    * scrollY when a press starts, the base that drag offsets are applied to.
    */
   private int savedScrollY;
   /**
    * Item area width: totalWidth less the 5-pixel scrollbar and paddingRight.
    */
   public int viewWidth;
   /**
    * Sum of heights of items added through appendItem; same-row items add nothing.
    */
   public int contentHeight;
   public int totalWidth;
   public int viewHeight;
   public int totalHeight;
   /**
    * The constructor points selectableItems at this same Vector, so a selection index also indexes
    * items.
    */
   public Vector items;
   public Vector selectableItems;
   private boolean showScrollbar = true;
   public boolean scrollbarNeeded;
   public byte paddingRight = 0;
   public byte paddingTop = 0;
   public byte paddingBottom = 0;
   private int itemColor = 5876190;
   public Drawable focusedItem = null;

   /**
    * font is taken from defaultFont, which the static block sets before any list exists.
    */
   public ScrollList() {
      this.initialize();
      font = defaultFont;
      selectableItems = items = new Vector();
   }

   /**
    * The item is measured with the list's font, so font must be set before items are added.
    */
   private Drawable createItem(String text) {
      Drawable baseItem;
      (baseItem = new Drawable()).text = text;
      baseItem.width = this.font.stringWidth(text);
      baseItem.height = this.font.getHeight();
      return baseItem;
   }

   /**
    * Brings selectedIndex back into range after a step. With four items, 4 becomes 0 if
    * wrapForward, else 3. -1 becomes 3 if wrapBackward, else 0, unless dismissOnEmpty hides the
    * list. An empty list leaves the index untouched.
    */
   public final void clampSelection() {
      if(this.selectableItems.size() != 0) {
         if(this.selectedIndex < 0) {
            if(this.dismissOnEmpty) {
               this.visible = false;
               this.selectedIndex = -1;
               return;
            }

            if(!this.wrapBackward) {
               this.selectedIndex = 0;
               return;
            }
         } else {
            if(this.selectedIndex <= this.selectableItems.size() - 1) {
               return;
            }

            if(this.wrapForward) {
               this.selectedIndex = 0;
               return;
            }
         }

         this.selectedIndex = (short)(this.selectableItems.size() - 1);
      }
   }

   public final void setBounds(int x, int y, int width, int height) {
      this.rectX = x;
      this.rectY = y;
      this.setWidth(width);
      this.setHeight(height);
   }

   /**
    * paddingRight must be set before this call, since viewWidth is computed only here; width 176
    * with no padding gives 171.
    */
   public final void setWidth(int width) {
      this.totalWidth = width;
      this.viewWidth = width - 5 - this.paddingRight;
   }

   /**
    * paddingTop and paddingBottom are likewise read only at this call.
    */
   public final void setHeight(int height) {
      this.totalHeight = height;
      this.viewHeight = height - this.paddingTop - this.paddingBottom;
   }

   /**
    * Draws in content coordinates: the translate shifts by -scrollY so an item's y can be used
    * directly, and it is undone before the clip is restored. The focused item is looked up before
    * the loop so paintItem can match it by identity. Only items whose vertical span overlaps the
    * viewport are painted.
    */
   private void paintItems(Graphics g, int x, int y, int availWidth, int availHeight, boolean highlight) {
      if(this.items.size() != 0) {
         if(this.clipContent) {
            ClipUtil.saveClip(g);
            g.setClip(x, y, availWidth, availHeight);
         }

         g.translate(x, y - this.scrollY);
         int j;
         if(this.visible && this.selectedIndex != -1 && highlight && this.selectableItems.size() > 0) {
            this.focusedItem = (Drawable)this.selectableItems.elementAt(this.selectedIndex);
            if(ClipUtil.isRangeVisible(this.scrollY, availHeight, this.focusedItem.y, this.focusedItem.height)) {
               j = this.focusedItem.y;
               if(this.highlightRows) {
                  g.setColor(15461355);
                  // The bar stops one pixel short of the scrollbar when one is shown; otherwise it
                  // spans the full width.
                  if(this.scrollbarNeeded) {
                     g.fillRect(0, j, this.viewWidth - 1, this.focusedItem.height);
                  } else {
                     g.fillRect(0, j, this.totalWidth, this.focusedItem.height);
                  }
               } else {
                  this.focusedItem.paintHighlight(g, this.itemColor);
               }
            }
         } else {
            // With no active selection nothing is focused, and paintItem and handleKeyInput see
            // that.
            this.focusedItem = null;
         }

         for(j = 0; j < this.items.size(); ++j) {
            Drawable item = (Drawable)this.items.elementAt(j);
            if(ClipUtil.isRangeVisible(this.scrollY, availHeight, item.y, item.height)) {
               this.paintItem(item, g);
            }
         }

         g.translate(-x, -y + this.scrollY);
         if(this.clipContent) {
            ClipUtil.restoreClip(g);
         }

      }
   }

   private void paintContent(Graphics g) {
      // Decided on each paint, so it reflects items added since the last frame.
      this.scrollbarNeeded = this.contentHeight > this.viewHeight;
      // The scrollbar's x: the right edge minus the 5-pixel bar width.
      int scrollbarX = this.rectX + this.totalWidth - 5;
      // Painted height is the whole content when it fits, else the viewport.
      int paintHeight = this.contentHeight;
      if(this.scrollbarNeeded) {
         paintHeight = this.viewHeight;
      }

      if(this.scrollbarNeeded) {
         this.paintItems(g, this.rectX, this.rectY + this.paddingTop, this.viewWidth, paintHeight, this.showScrollbar);
      } else {
         this.paintItems(g, this.rectX, this.rectY + this.paddingTop, this.totalWidth, paintHeight, this.showScrollbar);
      }

      if(this.scrollbarNeeded) {
         if(this.clipContent) {
            ClipUtil.saveClip(g);
         }

         byte w = 5;
         int y = this.rectY + this.paddingTop;
         int h = this.viewHeight;
         int contentY = this.scrollY;
         // scrollbar track and thumb sized by the visible share of the content
         if(this.contentHeight != 0 && this.contentHeight >= this.viewHeight) {
            // Keeps the thumb inside the track when scrollY runs past the last page.
            if(contentY + this.viewHeight > this.contentHeight) {
               contentY = this.contentHeight - this.viewHeight;
            }

            // Only a clip that is saved above is narrowed, so restoreClip can undo it.
            if(this.clipContent) {
               g.setClip(scrollbarX, y, w, h);
            }

            g.setColor(13816530);
            g.fillRect(scrollbarX, y, w, h);
            // Thumb length is the visible share of the track; for example h=200, viewHeight=200,
            // contentHeight=800 gives 50 pixels, and contentY=300 puts its top at 75.
            int thumbH = h * this.viewHeight / this.contentHeight;
            int thumbY = contentY * h / this.contentHeight;
            g.setColor(7105644);
            g.fillRect(scrollbarX, y + thumbY, w, thumbH);
         }

         if(this.clipContent) {
            ClipUtil.restoreClip(g);
         }

      }
   }

   public void paintItem(Drawable item, Graphics g) {
      g.setFont(this.font);
      if(this.highlightRows) {
         if(this.focusedItem == item) {
            item.paintRowFocused(g);
         } else {
            item.paintRow(g);
         }
      } else if(this.focusedItem == item) {
         item.paintFocused(g);
      } else {
         item.paint(g);
      }

   }

   /**
    * Stacks rows: three 16-pixel items get y 0, 16 and 32 and leave contentHeight at 48.
    */
   public final void appendItem(Drawable item) {
      item.y = this.contentHeight;
      this.items.addElement(item);
      this.contentHeight += item.height;
   }

   /**
    * Adds without advancing contentHeight, for items that share the previous item's row.
    */
   private void appendRaw(Drawable item) {
      this.items.addElement(item);
   }

   public final Drawable addText(String s) {
      Drawable baseItem = this.createItem(s);
      this.appendItem(baseItem);
      return baseItem;
   }

   public final Drawable addTextWithColor(String s, int color) {
      Drawable item;
      (item = this.addText(s)).color = color;
      return item;
   }

   public final Drawable addTextWithFont(String s, Font font) {
      Drawable item;
      (item = this.addText(s)).color = 0;
      item.font = font;
      // Measured again with its own font; the list grows by the difference.
      this.contentHeight += font.getHeight() - item.height;
      item.width = font.stringWidth(s);
      item.height = font.getHeight();
      return item;
   }

   /**
    * Placed at the right end of the last item's row when last.x + last.width + item.width is
    * within viewWidth; otherwise it starts a new row.
    */
   public final Drawable addInlineItem(String s) {
      Drawable item = this.createItem(s);
      item.color = 16729344;
      if(this.items.size() > 0) {
         Drawable last;
         if((last = (Drawable)this.items.lastElement()).x + last.width + item.width <= this.viewWidth) {
            this.placeRightAligned(item);
            return item;
         }
      }

      this.appendItem(item);
      return item;
   }

   public final Drawable addRightAligned(String s) {
      Drawable item;
      (item = this.createItem(s)).color = 5876190;
      this.placeRightAligned(item);
      return item;
   }

   /**
    * x puts the item's right edge at viewWidth; with an empty list the item becomes the first row
    * instead.
    */
   private Drawable placeRightAligned(Drawable item) {
      if(this.items.size() > 0) {
         Drawable last = (Drawable)this.items.lastElement();
         item.x = this.viewWidth - item.width;
         item.y = last.y;
         this.appendRaw(item);
         return item;
      } else {
         this.appendItem(item);
         return item;
      }
   }

   /**
    * Placed directly after the last item on its row, with no check against viewWidth.
    */
   public final Drawable addSameRow(String s) {
      Drawable item;
      (item = this.createItem(s)).color = 5876190;
      if(this.items.size() > 0) {
         Drawable last = (Drawable)this.items.lastElement();
         item.x = last.x + last.width;
         item.y = last.y;
         this.appendRaw(item);
      } else {
         this.appendItem(item);
      }

      return item;
   }

   /**
    * Clears the selection, runs the hit test again and forwards the press only to ButtonItem or
    * LinkItem items.
    */
   public void onPointerPressed() {
      this.focusedItem = null;
      this.selectedIndex = -1;
      this.updateSelectionFromPointer();
      System.out.println("::::::::::CM_list selIdx:" + this.selectedIndex);
      if(this.selectedIndex != -1) {
         Drawable item;
         if(!((item = this.getSelectedItem()) instanceof ButtonItem) && !(item instanceof LinkItem)) {
            System.out.println("baseItem pressed...");
         } else {
            // Turns the shared GameCanvas pointer into list-local coordinates, and contentPointerY
            // into content space, before forwarding; nothing here restores these statics
            // afterwards.
            GameCanvas.pointerX -= this.rectX;
            GameCanvas.pointerY = GameCanvas.pointerY - this.rectY - this.paddingTop;
            GameCanvas.contentPointerY = GameCanvas.pointerY + this.scrollY;
            System.out.println(".............item pointerPressed");
            item.onPointerPressed();
         }
      }
   }

   public void onPointerReleased() {
      this.focusedItem = null;
      this.selectedIndex = -1;
      this.updateSelectionFromPointer();
      if(this.selectedIndex != -1) {
         Drawable item;
         if((item = this.getSelectedItem()) instanceof ButtonItem || item instanceof LinkItem) {
            GameCanvas.pointerX -= this.rectX;
            GameCanvas.pointerY = GameCanvas.pointerY - this.rectY - this.paddingTop;
            GameCanvas.contentPointerY = GameCanvas.pointerY + this.scrollY;
            System.out.println(".............item pointerReleased");
            item.onPointerReleased();
         }

         // Read again after the item's handler has run; event 1 then reports the choice to the
         // listener.
         if(this.selectedIndex != -1) {
            if(this.listener != null) {
               System.out.println("...menuAction...");
               this.listener.onEvent(this, 1);
            }

         }
      }
   }

   /**
    * Tests the raw pointer against the viewport, which starts below paddingTop; unlike
    * updateSelectionFromPointer it does not subtract the graphics translation.
    */
   public final boolean isPointerInside() {
      if(!ClipUtil.pointInRect(GameCanvas.pointerX, GameCanvas.pointerY, this.rectX, this.rectY + this.paddingTop, this.viewWidth, this.viewHeight)) {
         System.out.println("FFFFFFFFFFFFFF: MyCanvas.pointerX:" + GameCanvas.pointerX + " MyCanvas.pointerY:" + GameCanvas.pointerY + " rectX:" + this.rectX + " rectY:" + this.rectY + " viewW:" + this.viewWidth + " viewH:" + this.viewHeight);
         System.out.println("yOff:" + this.scrollY + " MyCanvas.graphics.getTranslateY():" + GameCanvas.graphics.getTranslateY());
         return false;
      } else {
         return true;
      }
   }

   public void updateSelectionFromPointer() {
      System.out.println("++++++++++++++++++++++++++++++current selIdx:" + this.selectedIndex);
      // The previously focused item receives a press before the new hit test.
      if(this.focusedItem != null) {
         ClipUtil.log("  " + this.focusedItem);
         this.focusedItem.onPointerPressed();
      }

      // Pointer relative to the viewport, later shifted by scrollY into content space so it
      // compares directly with item.y.
      int pointerX = GameCanvas.pointerX - GameCanvas.graphics.getTranslateX() - this.rectX;
      int pointerY = GameCanvas.pointerY - GameCanvas.graphics.getTranslateY() - this.rectY - this.paddingTop;
      if(!ClipUtil.pointInRect(pointerX, pointerY, 0, 0, this.viewWidth, this.viewHeight)) {
         return;
      }

      pointerY += this.scrollY;
      short foundIndex = -1;

      // First match wins; in row mode, items on one row share its y, so the first of them is
      // taken.
      for(short i = 0; i < this.selectableItems.size(); ++i) {
         Drawable item = (Drawable)this.selectableItems.elementAt(i);
         if(this.highlightRows) {
            if(ClipUtil.pointInRect(pointerX, pointerY, 0, item.y, this.viewWidth, item.height)) {
               foundIndex = i;
               break;
            }
         } else if(item.contains(pointerX, pointerY)) {
            foundIndex = i;
            break;
         }
      }

      System.out.println("********************************************pIdx:" + foundIndex + "      selIdx:" + this.selectedIndex);
      // A hit selects the item, scrolls it into view and runs its action; a miss leaves
      // selectedIndex as the caller left it.
      if(foundIndex != -1) {
         this.setSelectedIndex(foundIndex);
         this.selectCurrent(true);
      }
   }

   public final void refresh() {
      this.selectCurrent(true);
   }

   /**
    * Passes the selected index as the command id; handleAction sends any id other than -2 on to
    * Node.
    */
   public final void selectCurrent(boolean action) {
      this.handleAction(action, this.selectedIndex);
   }

   /**
    * Clamps first, then scrolls: scrolling up aligns the item's top with the viewport top, and
    * scrolling down aligns its bottom with the viewport bottom. With viewHeight 100, scrollY 0 and
    * an item at y 180 with height 20, y is 180 and yt is 200, so scrollY becomes 100. If both
    * flags are set, the downward one is applied last.
    */
   public final void scrollToSelection() {
      this.clampSelection();
      if(this.visible) {
         if(this.selectedIndex != -1) {
            if(this.selectableItems.size() > 0) {
               Drawable item;
               int y = (item = (Drawable)this.selectableItems.elementAt(this.selectedIndex)).y - this.scrollY;
               int yt = item.y + item.height - this.scrollY;
               boolean upVisible = ClipUtil.isWithin(y, this.viewHeight);
               boolean downVisible = ClipUtil.isWithin(yt, this.viewHeight);
               boolean scrollUp = false;
               boolean scrollDown = false;
               // Neither edge inside: scroll only when the item lies wholly above (yt below 0) or
               // wholly below (y past viewHeight).
               if(!upVisible && !downVisible) {
                  if(yt < 0) {
                     scrollUp = true;
                  } else if(this.viewHeight < y) {
                     scrollDown = true;
                  }
               } else {
                  scrollUp = !upVisible;
                  scrollDown = !downVisible;
               }

               if(scrollUp) {
                  this.scrollY = y + this.scrollY;
               }

               if(scrollDown) {
                  this.scrollY = yt + this.scrollY - this.viewHeight;
               }
            }

         }
      }
   }

   /**
    * The focused item gets keys before the list. Up and down move at once; other keys held more
    * than 6 ticks are replaced by the held action, so a held direction repeats on each call. Left
    * and right then fire leftCommand and rightCommand.
    */
   public void handleKeyInput() {
      if(this.visible) {
         this.update();
         if(this.focusedItem != null) {
            this.focusedItem.handleKeyInput();
         }

         int action = GameCanvas.keyAction;
         if(this.altKeys) {
            action = GameCanvas.altKeyAction;
         }

         switch(action) {
         case GameCanvas.UP:
         case GameCanvas.DOWN:
            this.moveSelection(action);
            break;
         default:
            if(GameCanvas.keyHoldTicks > 6) {
               action = GameCanvas.heldKeyAction;
               if(this.altKeys) {
                  action = GameCanvas.altHeldKeyAction;
               }

               this.moveSelection(action);
            }
         }

         if(this.scrollWithKeys) {
            switch(action) {
            case GameCanvas.LEFT:
               this.handleAction(false, this.leftCommand);
               break;
            case GameCanvas.RIGHT:
               this.handleAction(false, this.rightCommand);
            }
         }

      }
   }

   /**
    * -2 stands for the current selection.
    */
   public final void handleAction(boolean action, int commandId) {
      if(commandId == -2) {
         this.selectCurrent(action);
      } else {
         super.handleAction(action, commandId);
      }
   }

   /**
    * Steps the index with no bounds check; scrollToSelection then clamps or wraps it.
    */
   private void moveSelection(int direction) {
      switch(direction) {
      case GameCanvas.UP:
      case GameCanvas.DOWN:
         if(direction == GameCanvas.UP) {
            --this.selectedIndex;
         } else {
            ++this.selectedIndex;
         }

         this.scrollToSelection();
         break;
      default:
         break;
      }
   }

   /**
    * -1 scrolls the first item into view by selecting it briefly, then clears the selection.
    */
   public final void setSelectedIndex(int index) {
      if(index == -1) {
         this.selectedIndex = 0;
         this.scrollToSelection();
         this.selectedIndex = -1;
      } else {
         this.selectedIndex = (short)index;
         this.scrollToSelection();
      }
   }

   /**
    * A press starting inside the list records scrollY; while dragging, scrollY is recomputed from
    * that base and the drag distance dragStartY - dragLastY. scrollbarNeeded here is the value
    * from the previous paint, since paintContent sets it afterwards.
    */
   public final void paintWithTracking(Graphics g) {
      if(ClipUtil.pointInRect(GameCanvas.pressX, GameCanvas.pressY, this.rectX, this.rectY, this.viewWidth, this.viewHeight)) {
         if(GameCanvas.pressed && !GameCanvas.dragging) {
            this.savedScrollY = this.scrollY;
         }

         if(GameCanvas.dragging && this.scrollbarNeeded) {
            this.scrollY = this.contentHeight != 0 && this.contentHeight >= this.viewHeight ? ScrollMath.dragOffset(false, this.savedScrollY, GameCanvas.dragStartY - GameCanvas.dragLastY, this.viewHeight, this.contentHeight) : this.savedScrollY;
            System.out.println("################" + this.scrollY + "  PointY:" + GameCanvas.pointerY + " ###startY:" + GameCanvas.dragStartY + " ###LastY:" + GameCanvas.dragLastY);
         }
      }

      this.paintContent(g);
   }

   /**
    * Indexes items, not selectableItems; returns null when nothing is selected or the index is out
    * of range.
    */
   public final Drawable getSelectedItem() {
      return this.selectedIndex >= 0 && this.selectedIndex < this.items.size()?(Drawable)this.items.elementAt(this.selectedIndex):null;
   }

   public final void selectFirst() {
      if(this.items.size() > 0) {
         this.setSelectedIndex(0);
      }

   }

   static {
      // Runs before any constructor, so every new list starts with Fonts.normal.
      defaultFont = Fonts.normal;
   }
}
