/*
 * Checks the featured-games panel through its canvas, then ScrollList alone: wrap and clamp of the
 * selection, the least scroll that shows a row, pointer hits, font-based sizes and the ScrollMath
 * drag clamp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import engine.base.GameCanvas;

public class PanelTest {

    static void paint(Navigator.PanelCanvas panel) {
        panel.paint(Image.createImage(240, 320).getGraphics());
    }


    @Test
    public void thePanelListsTheFeaturedGamesAndGoesBack() throws Exception {
        MenuEntriesTest.open("精品推荐");
        Navigator.PanelCanvas panel = Navigator.canvas;
        assertSame(panel, Phone.current());
        ListScreen list = (ListScreen) panel.panel.children.elementAt(0);
        assertEquals(12, list.items.size());
        assertEquals("星际战机", ((Drawable) list.items.elementAt(0)).text);
        paint(panel);
        assertTrue(list.scrollbarNeeded);
        int row = ((Drawable) list.items.elementAt(0)).height;

        panel.keyPressed(-2);
        assertEquals(0, list.selectedIndex);
        // Up on the first row wraps to the last, and the list scrolls to show it.
        panel.keyPressed(-1);
        assertEquals(11, list.selectedIndex);
        assertEquals(list.contentHeight - list.viewHeight, list.scrollY);
        // Right steps the row's own list.
        panel.keyPressed(-4);
        LinkItem item = (LinkItem) list.getSelectedItem();
        assertEquals(1, item.list.selectedIndex);
        assertTrue(item.list.visible);
        paint(panel);
        panel.keyPressed(-2);
        assertEquals(0, list.scrollY);

        // A tap selects the row under it.
        panel.pointerPressed(50, list.rectY + 2 * row + 2);
        panel.pointerReleased(50, list.rectY + 2 * row + 2);
        assertEquals(2, list.selectedIndex);
        // A drag scrolls the list.
        panel.pointerPressed(50, 200);
        paint(panel);
        panel.pointerDragged(50, 170);
        paint(panel);
        panel.pointerReleased(50, 170);
        assertEquals(30, list.scrollY);

        // Key 98, -7, and a tap at (210, 310) after a paint each return to the game canvas, each
        // from a freshly opened panel.
        panel.keyPressed(98);
        assertSame(Phone.canvas, Phone.current());
        MenuEntriesTest.open("精品推荐");
        Navigator.canvas.keyPressed(-7);
        assertSame(Phone.canvas, Phone.current());
        MenuEntriesTest.open("精品推荐");
        paint(Navigator.canvas);
        Navigator.canvas.pointerPressed(210, 310);
        Navigator.canvas.pointerReleased(210, 310);
        assertSame(Phone.canvas, Phone.current());
    }

    static ScrollList list(int rows) {
        ScrollList list = new ScrollList();
        list.setBounds(0, 0, 100, 50);
        for (int i = 0; i < rows; ++i) {
            // addText grows contentHeight by the font height, as the last test shows, so adding 20
            // minus it makes each row count 20 pixels.
            list.addText("row" + i).height = 20;
            list.contentHeight += 20 - list.font.getHeight();
            ((Drawable) list.items.lastElement()).y = 20 * i;
        }
        return list;
    }

    @Test
    public void selectionClampsOrWrapsAsTheListSays() {
        // For three rows, index 3 wraps to 0, or clamps to 2 once wrapForward is off; index -1
        // wraps to 2, or clamps to 0 once wrapBackward is off; with dismissOnEmpty set, -1 hides
        // the list and is kept.
        ScrollList list = list(3);
        list.selectedIndex = 3;
        list.clampSelection();
        assertEquals(0, list.selectedIndex);
        list.wrapForward = false;
        list.selectedIndex = 3;
        list.clampSelection();
        assertEquals(2, list.selectedIndex);
        list.selectedIndex = -1;
        list.clampSelection();
        assertEquals(2, list.selectedIndex);
        list.wrapBackward = false;
        list.selectedIndex = -1;
        list.clampSelection();
        assertEquals(0, list.selectedIndex);
        list.dismissOnEmpty = true;
        list.selectedIndex = -1;
        list.clampSelection();
        assertFalse(list.visible);
        assertEquals(-1, list.selectedIndex);
    }

    @Test
    public void theListScrollsByTheLeastThatShowsTheSelection() {
        // Rows are 20 tall in a 50-pixel view: row 3 spans 60 to 80, so scrollY becomes 80 - 50 =
        // 30; row 1 at 20 lies above that view, so scrollY drops to 20; -1 clears the selection
        // and scrolls to 0.
        ScrollList list = list(6);
        list.setSelectedIndex(3);
        assertEquals(30, list.scrollY);
        list.setSelectedIndex(1);
        assertEquals(20, list.scrollY);
        list.setSelectedIndex(-1);
        assertEquals(0, list.scrollY);
        assertEquals(-1, list.selectedIndex);
    }

    @Test
    public void rowsAreHitWherePaintedAndSizedByTheirFont() {
        Graphics g = Image.createImage(240, 320).getGraphics();
        GameCanvas.graphics = g;
        ScrollList list = list(3);
        list.paddingTop = 10;
        // With 10 pixels of top padding above 20-pixel rows, y 45 falls in row 1 and y 55 in row
        // 2.
        list.setHeight(60);
        GameCanvas.pointerX = 5;
        GameCanvas.pointerY = 45;
        list.updateSelectionFromPointer();
        assertEquals(1, list.selectedIndex);
        GameCanvas.pointerY = 55;
        assertTrue(list.isPointerInside());
        list.updateSelectionFromPointer();
        assertEquals(2, list.selectedIndex);
        // Without its own clip, the scrollbar leaves the clip as it was.
        list.clipContent = false;
        list.paintWithTracking(g);
        assertEquals(320, g.getClipHeight());

        Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        list = new ScrollList();
        // A row added with its own font is as wide as its text in that font, and the next row
        // starts below it at that font's height.
        Drawable big = list.addTextWithFont("大字", large);
        assertEquals(large.stringWidth("大字"), big.width);
        assertEquals(large.getHeight(), list.addText("小字").y);
        assertEquals(large.getHeight() + list.font.getHeight(), list.contentHeight);
    }

    @Test
    public void aDragStaysWithinTheContent() {
        // 50 + 20 = 70 fits; 150 + 90 = 240 passes the largest offset 300 - 100 = 200 and is cut
        // to 200; 10 - 30 = -20 is raised to 0.
        assertEquals(70, ScrollMath.dragOffset(false, 50, 20, 100, 300));
        assertEquals(200, ScrollMath.dragOffset(false, 150, 90, 100, 300));
        assertEquals(0, ScrollMath.dragOffset(false, 10, -30, 100, 300));
        assertTrue(ClipUtil.isRangeVisible(0, 50, 40, 20));
        assertFalse(ClipUtil.isRangeVisible(0, 50, 50, 20));
        assertFalse(ClipUtil.pointInRect(100, 10, 0, 0, 100, 50));
    }
}
