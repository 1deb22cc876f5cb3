/*
 * Checks that each panel the renderer draws shows the expected texts and pixel colours for the
 * values given to its update methods. Every test follows the same order: a Resize call sets the
 * panel's size and scale, Device.field and Device.texts fetch the list that panel's drawn texts go
 * to, one or more Update calls draw, and the panel's GetBitmap result is sampled at chosen points.
 * The tests rely on the text list, and in places a fetched bitmap, reflecting later updates, so a
 * test clears the list instead of fetching it again.
 */
package photo.engine.blink;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /**
     * Exact ARGB values expected where a test looks for highlighted or dimmed drawing; Color.rgb
     * sets alpha to 255, so a match also needs a fully opaque pixel, while 0 in an assertion means
     * fully transparent.
     */
    private static final int LIGHT = Color.rgb(192, 192, 192);
    private static final int DARK = Color.rgb(64, 64, 64);

    private GLRenderer renderer;

    @Before
    public void setUp() throws Exception {
        // Each test launches the activity through Device and starts the GL surface at 360 by 640
        // so that a renderer exists; every test then sizes its own panel with that panel's Resize
        // call.
        GLView view = Device.view(Device.launch(true).get());
        Device.startSurface(view, 360, 640, 0);
        renderer = Device.renderer(view);
    }

    /**
     * Reads the renderer's field of that name and returns its text list; every test fetches it
     * after the panel's Resize call and before the updates it checks.
     */
    private List<String> texts(String panel) throws Exception {
        return Device.texts(Device.field(renderer, panel));
    }

    // The brightest grey in an area of a bitmap
    private int brightest(Bitmap bitmap, int left, int top, int right, int bottom) {
        // Only the red channel is read, which equals the grey level for the greys drawn here;
        // starting at 0, an empty or fully transparent area gives 0, and a result of 64 means no
        // pixel in the area is brighter than DARK.
        int max = 0;
        // Bounds are half-open: (144, 0, 240, 48) scans x 144 to 239 and y 0 to 47, the last
        // column of a 240-wide panel included.
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                max = Math.max(max, Color.red(bitmap.getPixel(x, y)));
            }
        }
        return max;
    }

    @Test
    public void cropPanelShowsRatiosOrientationAndTheHighlightedItem() throws Exception {
        renderer.cropPanelResize(200, 480, 1f);
        List<String> texts = texts("cropPanel");
        // The list was taken before this update, so the nine expected strings are the texts this
        // one update drew.
        renderer.cropPanelUpdate(2, 1, 0);
        assertEquals(Arrays.asList("Free", "Original", "Square", "16:9", "4:3", "3:2", "Portrait", "Original", "Crop"), texts);
        Bitmap bitmap = renderer.cropPanelGetBitmap();
        assertEquals(LIGHT, bitmap.getPixel(195, 100));
        assertEquals(Color.BLACK, bitmap.getPixel(195, 10));
        texts.clear();
        // After clearing, the next update draws into the same list and the same bitmap: these
        // arguments turn the seventh text from Portrait into Landscape and light the pixel (2,
        // 478) near the bottom-left corner of the 200 by 480 panel.
        renderer.cropPanelUpdate(7, 0, 1);
        assertEquals("Landscape", texts.get(6));
        assertEquals(LIGHT, bitmap.getPixel(2, 478));
    }

    @Test
    public void savePanelOffersUpgradeOnlyWithoutPremiumAndShowsItsOptions() throws Exception {
        renderer.savePanelResize(240, 400, 1f);
        List<String> texts = texts("savePanel");
        renderer.savePanelClear();
        renderer.savePanelUpdate(1, false);
        assertEquals(Arrays.asList("Save", "Save to…", "Options", "Upgrade"), texts);
        assertEquals(LIGHT, renderer.savePanelGetBitmap().getPixel(235, 60));
        texts.clear();
        // The test cleared the list first, so the three-item result shows that true leaves Upgrade
        // out.
        renderer.savePanelUpdate(1, true);
        assertEquals(Arrays.asList("Save", "Save to…", "Options"), texts);

        texts.clear();
        renderer.savePanelOptionsUpdate(1, 20, -20, 2048, 40, 90);
        assertEquals(Arrays.asList("Limit image size", "Image quality", "2048 px", "90 %"), texts);
        texts.clear();
        // With 0 as the first argument the size line reads Original size, where 1 gave 2048 px.
        renderer.savePanelOptionsUpdate(0, 20, -20, 2048, 40, 90);
        assertTrue(texts.contains("Original size"));
    }

    @Test
    public void progressPanelAndCircularBarShowTheProgress() throws Exception {
        renderer.progressPanelResize(300, 120, 1f);
        List<String> texts = texts("progressPanel");
        renderer.progressPanelUpdate(50f);
        // The bitmap is fetched once and sampled again after the update to 100, so the panel
        // redraws into the same Bitmap object.
        Bitmap bitmap = renderer.progressPanelGetBitmap();
        assertEquals(Color.rgb(0, 192, 0), bitmap.getPixel(140, 84));
        // At 50 on the 300-wide panel, x 140 is green and x 160 is still the light grey track, so
        // the green ends between them; after 100, x 240 is green too.
        assertEquals(Color.rgb(224, 224, 224), bitmap.getPixel(160, 84));
        renderer.progressPanelUpdate(100f);
        // The list is not cleared between the two updates, so the expected pair covers both draws.
        assertEquals(Arrays.asList("Saving…", "Complete"), texts);
        assertEquals(Color.rgb(0, 192, 0), bitmap.getPixel(240, 84));

        renderer.circularProgressBarResize(120, 120, 1f);
        renderer.circularProgressBarUpdate(25f);
        bitmap = renderer.circularProgressBarGetBitmap();
        // In the 120 by 120 bitmap, centred at (60, 60): at 25 the point (81, 39), up and to the
        // right of the centre, is drawn while (60, 90), straight below at radius 30, is still
        // transparent; at 100 both are drawn.
        assertEquals(Color.rgb(224, 224, 224), bitmap.getPixel(81, 39));
        assertEquals(0, bitmap.getPixel(60, 90));
        renderer.circularProgressBarUpdate(100f);
        assertEquals(Color.rgb(224, 224, 224), bitmap.getPixel(60, 90));
    }

    @Test
    public void exportAndActionPanelsShowTheirItemsScrollerAndMenu() throws Exception {
        renderer.exportPanelResize(240, 400, 1f);
        List<String> texts = texts("exportPanel");
        renderer.exportPanelClear();
        renderer.exportPanelUpdateItem("Film", 0, 40, 0, true, 0);
        renderer.exportPanelUpdateActionItem(2);
        renderer.exportPanelScrollerUpdate(400, 1f, 100, 200);
        assertEquals(Arrays.asList("Film", "Save"), texts);
        Bitmap bitmap = renderer.exportPanelGetBitmap();
        assertEquals(LIGHT, bitmap.getPixel(230, 5));
        assertEquals(LIGHT, bitmap.getPixel(150, 395));
        // At x 238, the right edge, y 150 lies between the scroller's last two arguments 100 and
        // 200 and is light, while y 50, outside them, is DARK.
        assertEquals(LIGHT, bitmap.getPixel(238, 150));
        assertEquals(Color.rgb(64, 64, 64), bitmap.getPixel(238, 50));

        renderer.actionPanelResize(240, 400, 1f);
        texts = texts("actionPanel");
        renderer.actionPanelClear();
        renderer.actionPanelUpdateItem("Vintage", 0, 40, 40, true, false, false, false, 2, false);
        renderer.actionPanelScrollerUpdate(400, 1f, 0, 100);
        assertEquals(Arrays.asList("Vintage"), texts);
        bitmap = renderer.actionPanelGetBitmap();
        assertEquals(LIGHT, bitmap.getPixel(100, 45));
        // Same scroller check with arguments 0 and 100: y 50 lies inside them and is light.
        assertEquals(LIGHT, bitmap.getPixel(238, 50));

        renderer.actionMenuResize(240, 48, 1f);
        renderer.actionMenuUpdate(2);
        bitmap = renderer.actionMenuGetBitmap();
        // With 2, x 122 on the 240 by 48 menu is light and x 62 is black.
        assertEquals(LIGHT, bitmap.getPixel(122, 2));
        assertEquals(Color.BLACK, bitmap.getPixel(62, 2));
    }

    @Test
    public void adjustmentsPanelNamesAll29AdjustmentsAndItsActions() throws Exception {
        renderer.adjustmentsPanelResize(240, 1240, 1f);
        List<String> texts = texts("adjustmentsPanel");
        renderer.adjustmentsPanelClear();
        for (int i = 0; i < 29; i++) {
            // Rows are 40 pixels apart from y 0 and only row 20 is passed true; the expected names
            // put Liquify at that index.
            renderer.adjustmentsPanelUpdateItem(i, 0, 16, i * 40, i == 20);
        }
        renderer.adjustmentsPanelUpdateActionItem(1);
        assertEquals(29, texts.size());
        assertEquals("Brightness/Contrast", texts.get(0));
        assertEquals("Liquify", texts.get(20));
        assertEquals("Vignetting", texts.get(28));
        Bitmap bitmap = renderer.adjustmentsPanelGetBitmap();
        // y 805 falls in row 20 (800 to 839), the row passed true, and is light; y 1202 lies below
        // the last row, which ends at 29 × 40 = 1160, where action item 1 lights x 82 but not x 2.
        assertEquals(LIGHT, bitmap.getPixel(230, 805));
        assertEquals(LIGHT, bitmap.getPixel(82, 1202));
        assertEquals(Color.BLACK, bitmap.getPixel(2, 1202));
    }

    @Test
    public void layersPanelActivatorAndSelectorDraw() throws Exception {
        renderer.layersPanelResize(200, 300, 1f);
        List<String> texts = texts("layersPanel");
        renderer.layersPanelClear();
        renderer.layersPanelUpdateActionItem();
        renderer.layersPanelUpdateItem("Layer 1", 0, 56, true);
        assertEquals(Arrays.asList("Layer 1"), texts);
        Bitmap bitmap = renderer.layersPanelGetBitmap();
        // (105, 65) falls in the item placed at y 56 and is light, while the corner (5, 5) stays
        // transparent.
        assertEquals(LIGHT, bitmap.getPixel(105, 65));
        assertEquals(Color.BLACK, bitmap.getPixel(140, 20));
        assertEquals(0, bitmap.getPixel(5, 5));

        renderer.layersActivatorResize(48, 48, 1f);
        renderer.layersActivatorUpdate();
        assertEquals(Color.BLACK, renderer.layersActivatorGetBitmap().getPixel(14, 24));
        assertEquals(0, renderer.layersActivatorGetBitmap().getPixel(1, 1));

        renderer.selectorResize(240, 56, 1f);
        renderer.selectorUpdate(40);
        // With 40 given to the selector, x 160 on its middle line is LIGHT and x 80 is DARK.
        assertEquals(LIGHT, renderer.selectorGetBitmap().getPixel(160, 28));
        assertEquals(DARK, renderer.selectorGetBitmap().getPixel(80, 28));
    }

    @Test
    public void maskPanelHighlightsItsModeAndDimsUndoOrRedo() throws Exception {
        renderer.maskPanelResize(240, 48, 1f);
        renderer.maskPanelUpdate(1, true, false);
        Bitmap bitmap = renderer.maskPanelGetBitmap();
        assertEquals(LIGHT, bitmap.getPixel(50, 2));
        // A brightest value of 64 means every pixel from x 144 to 239 is at most DARK; the second
        // update, with the booleans swapped, moves the dimmed span to x 48 to 143 and brings x 144
        // to 239 back to 192.
        assertEquals(64, brightest(bitmap, 144, 0, 240, 48));
        renderer.maskPanelUpdate(0, false, true);
        assertEquals(LIGHT, bitmap.getPixel(2, 2));
        assertEquals(64, brightest(bitmap, 48, 0, 144, 48));
        assertEquals(192, brightest(bitmap, 144, 0, 240, 48));
    }

    @Test
    public void liquifyPanelHighlightsItsModeAndToolAndDimsUndoOrRedo() throws Exception {
        renderer.liquifyPanelResize(288, 48, 1f);
        renderer.liquifyPanelUpdate(0, 1, false, true);
        Bitmap bitmap = renderer.liquifyPanelGetBitmap();
        assertEquals(LIGHT, bitmap.getPixel(2, 2));
        assertEquals(Color.BLACK, bitmap.getPixel(50, 2));
        assertEquals(LIGHT, bitmap.getPixel(98, 2));
        // As with the mask panel, the two booleans decide which of the spans x 144 to 215 and x
        // 216 to 287 is dimmed to 64; the second update swaps them.
        assertEquals(64, brightest(bitmap, 144, 0, 216, 48));
        assertEquals(192, brightest(bitmap, 216, 0, 288, 48));

        renderer.liquifyPanelUpdate(2, 0, true, false);
        assertEquals(Color.BLACK, bitmap.getPixel(2, 2));
        assertEquals(LIGHT, bitmap.getPixel(50, 2));
        assertEquals(Color.BLACK, bitmap.getPixel(98, 2));
        assertEquals(192, brightest(bitmap, 144, 0, 216, 48));
        assertEquals(64, brightest(bitmap, 216, 0, 288, 48));
    }

    @Test
    public void confirmAndUpgradePanelsShowTheirQuestionAndButton() throws Exception {
        renderer.confirmPanelResize(300, 200, 1f);
        List<String> texts = texts("confirmPanel");
        renderer.confirmPanelUpdate(1, 0);
        // The texts are joined with no separator so the question is found even when drawn as
        // several consecutive pieces; the list is given as the message so a failure shows what was
        // drawn.
        assertTrue(texts.toString(), texts.contains("Delete from device") && String.join("", texts).contains("Delete the selected photos"));
        assertEquals(Color.rgb(224, 224, 224), renderer.confirmPanelGetBitmap().getPixel(290, 70));
        renderer.confirmPanelUpdate(0, 1);
        assertTrue(texts.contains("Replace existing file"));

        renderer.upgradePanelResize(300, 400, 1f);
        texts = texts("upgradePanel");
        renderer.upgradePanelUpdate(1, false);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Upgrade to Premium", "Purchase")));
        assertEquals(Color.rgb(192, 0, 0), renderer.upgradePanelGetBitmap().getPixel(80, 122));
        renderer.upgradePanelUpdate(1, true);
        assertTrue(texts.contains("Purchased"));
        assertEquals(DARK, renderer.upgradePanelGetBitmap().getPixel(80, 122));
        // contains compares whole strings, so Upgrade to Premium does not match; since the list
        // was not cleared after the false update, this checks that neither update drew a text that
        // is exactly Upgrade.
        assertFalse(texts.contains("Upgrade"));
    }
}
