/*
 * Checks the texts and pixels the property panel draws for the values given to GLRenderer's
 * ...PropertyUpdate methods. setUp sizes the panel to 320 by 800 and takes its text list and
 * bitmap once; both are read again after every later update, so a test clears the list to see one
 * editor's texts alone. Slider, gradient and colour-field inputs are supplied as magenta pixel
 * arrays, and several editors are given those bitmaps before their update call.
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

    private static final int LIGHT = Color.rgb(192, 192, 192);
    private static final int DARK = Color.rgb(64, 64, 64);

    private GLRenderer renderer;
    /**
     * Fetched once in setUp and read after each later update, so the panel must keep drawing into
     * this same list and bitmap.
     */
    private List<String> texts;
    private Bitmap bitmap;

    @Before
    public void setUp() throws Exception {
        GLView view = Device.view(Device.launch(true).get());
        Device.startSurface(view, 360, 640, 0);
        renderer = Device.renderer(view);
        // Resize comes first; the text list and bitmap are fetched only after it.
        renderer.propertyPanelResize(320, 800, 1f);
        texts = Device.texts(Device.field(renderer, "propertyPanel"));
        bitmap = renderer.propertyPanelGetBitmap();
    }

    /**
     * Callers pass width × height as count: 64 for the 64 by 1 strips, 256 × 256 for the square
     * colour field.
     */
    private static int[] pixels(int count) {
        int[] pixels = new int[count];
        Arrays.fill(pixels, Color.MAGENTA);
        return pixels;
    }

    @Test
    public void blendRowShowsTheModeTheOpacityAndTheMaskOrAdjustmentButton() throws Exception {
        renderer.propertyUpdate();
        // This call and the next differ only in the last argument: true leaves the pixel (284, 31)
        // LIGHT, false leaves it DARK.
        renderer.propertyUpdateBlend(0, 11, false, 0, 80, false, true);
        assertEquals(Arrays.asList("Overlay", "50%"), texts);
        assertEquals(LIGHT, bitmap.getPixel(284, 31));
        renderer.propertyUpdate();
        renderer.propertyUpdateBlend(0, 11, false, 0, 80, false, false);
        assertEquals(DARK, bitmap.getPixel(284, 31));

        // expanded, the list holds every blend mode
        texts.clear();
        // After clearing, true as the third argument yields 28 texts, every blend mode, in place
        // of the mode and opacity pair.
        renderer.propertyUpdateBlend(0, 11, true, 0, 80, false, false);
        assertEquals(28, texts.size());
        assertTrue(texts.containsAll(Arrays.asList("Normal", "Linear Dodge (Add)", "Luminosity")));
    }

    @Test
    public void liquifyEditorShowsBrushSizeAndPressureSliders() throws Exception {
        renderer.liquifyPropertyUpdate(0, 60, 120, 25, 50);
        // 25 is shown as a plain number and 50 with a percent sign.
        assertEquals(Arrays.asList("Brush size", "25", "Pressure", "50%"), texts);
        assertEquals(LIGHT, bitmap.getPixel(100, 94));
        assertEquals(LIGHT, bitmap.getPixel(160, 150));
        assertEquals(Color.BLACK, bitmap.getPixel(100, 150));
    }

    @Test
    public void editorsShowTheirValuesWithSignsAndDecimals() throws Exception {
        renderer.exposurePropertyUpdate(0, 30, -10, 0, 1.5f, -0.0125f, 1f);
        // Formats traced: 1.5 gives +1.50, with sign and two decimals; -0.0125 keeps all four
        // decimals; gamma 1 gives 1.00 with no plus sign.
        assertEquals(Arrays.asList("Exposure", "+1.50", "Offset", "-0.0125", "Gamma correction", "1.00"), texts);

        texts.clear();
        renderer.vibrancePropertyUpdate(0, 20, -20, 15, -15);
        // Whole numbers keep their sign: 15 gives +15 and -15 gives -15.
        assertEquals(Arrays.asList("Vibrance", "+15", "Saturation", "-15"), texts);

        texts.clear();
        for (int i = 0; i < 3; i++) {
            // Three 64 by 1 slider bitmaps, indices 0 to 2, are given before the update.
            renderer.colorBalancePropertyUpdateSliderBitmap(i, pixels(64), 64, 1);
        }
        renderer.colorBalancePropertyUpdate(0, 1, false, 0, 10, 0, -10, 10, 0, -10, true);
        // Zero is shown as 0 with no sign, unlike +10 and -10; the expected list is compared in
        // order.
        assertEquals(Arrays.asList("Cyan", "Red", "+10", "Magenta", "Green", "0", "Yellow", "Blue", "-10", "Preserve luminosity", "Tone", "Midtones"), texts);

        texts.clear();
        renderer.levelsPropertyUpdate(0, 1, false, 0, 0, 240, 120, 0, 240, 0, 255, 1.25f, 0, 255);
        // The gamma 1.25f is shown with two decimals, 1.25.
        assertEquals(Arrays.asList("Input levels", "0", "255", "Gamma", "1.25", "Output levels", "0", "255", "Red"), texts);
    }

    @Test
    public void everyEditorDrawsTheValuesTheEngineGives() throws Exception {
        // 256 zero values passed as the curve to draw.
        float[] curve = new float[256];
        renderer.maskPropertyUpdate(0, 30, 12, true);
        renderer.brightnessContrastPropertyUpdate(0, 10, -10, 5, -5, true);
        renderer.curvesPropertyUpdateGrid(0);
        renderer.curvesPropertyUpdateChannel(0, 0, 0, 2, new int[]{0, 0, 255, 255}, 1, curve);
        renderer.curvesPropertyUpdate(0, 0, true, 0, 128, 64);
        // One loop of 24 feeds slider bitmaps to six editors, each only for indices below its own
        // count (3, 6, 4, 2 and 4), and all 24 to hsl.
        for (int i = 0; i < 24; i++) {
            if (i < 3) renderer.hueSaturationPropertyUpdateSliderBitmap(i, pixels(64), 64, 1);
            if (i < 6) renderer.blackWhitePropertyUpdateSliderBitmap(i, pixels(64), 64, 1);
            if (i < 4) renderer.channelMixerPropertyUpdateSliderBitmap(i, pixels(64), 64, 1);
            if (i < 2) renderer.whiteBalancePropertyUpdateSliderBitmap(i, pixels(64), 64, 1);
            if (i < 4) renderer.toningPropertyUpdateSliderBitmap(i, pixels(64), 64, 1);
            renderer.hslPropertyUpdateSliderBitmap(i, pixels(64), 64, 1);
        }
        renderer.hueSaturationPropertyUpdate(0, 0, false, 0, 10, 20, 30, 10, 20, 30, false);
        renderer.blackWhitePropertyUpdate(0, true, Color.RED, 1, 2, 3, 4, 5, 6, 10, 20, 30, 40, 50, 60);
        renderer.photoFilterPropertyUpdate(0, Color.YELLOW, 40, 25, true);
        renderer.channelMixerPropertyUpdate(0, 1, false, 0, false, 1, 2, 3, 4, 100, 0, 0, 0);
        // Called twice with only the fifth argument changed, so both forms of the editor are
        // drawn; hsl below is called the same way.
        renderer.channelMixerPropertyUpdate(0, 1, false, 0, true, 1, 2, 3, 4, 40, 40, 20, 0);
        renderer.posterizePropertyUpdate(0, 40, 4);
        renderer.thresholdPropertyUpdate(0, 40, 128);
        renderer.gradientMapPropertyCreateGradientBitmap(64, 1);
        renderer.gradientMapPropertyUpdatePreset(0, 0, 8, pixels(64));
        renderer.gradientMapPropertyUpdate(0, 2, 0, new int[]{0, 100, 288, 100}, 2, 1, new int[]{0, Color.BLACK, 288, Color.WHITE}, 64, 1, pixels(64), 80, false, 50, 0, false);
        renderer.gradientEditorPropertyCreateGradientBitmap(64, 1);
        renderer.gradientEditorPropertyUpdatePreset(0, 0, 8, pixels(64));
        renderer.gradientEditorPropertyUpdate(0, 2, 0, new int[]{0, 100, 288, 100}, 2, 1, new int[]{0, Color.BLACK, 288, Color.WHITE}, 64, 1, pixels(64), 80, true, 50, 0, false);
        renderer.selectiveColorPropertyUpdate(0, 1, false, 0, 1, 2, 3, 4, 10, 20, 30, 40, true);
        renderer.replaceColorPropertyUpdate(0, Color.BLUE, 40, 10, 20, 30, 40, 10, 20, 30);
        renderer.solidColorPropertyUpdateSliderBitmap(pixels(256), 1, 256);
        renderer.solidColorPropertyUpdate(0, 100, 100, pixels(256 * 256), 128, 255, 0, 255);
        renderer.colorPickerPropertyUpdateSliderBitmap(pixels(256), 1, 256);
        renderer.colorPickerPropertyUpdate(0, 100, 100, pixels(256 * 256), 128, 255, 0, 255);
        renderer.gradientPropertyCreateGradientBitmap(64, 1);
        renderer.gradientPropertyUpdate(0, 0, false, 0, 64, 1, pixels(64), 10, 20, 45f, 100);
        renderer.positionPickerPropertyUpdate(0, 100, 100, 50, 50);
        renderer.gaussianBlurPropertyUpdate(0, 0, false, 0, 10, 20, 30, 5, 45f, 50, false, true);
        renderer.highPassSharpenPropertyUpdate(0, 0, false, 0, 10, 20, 30, 5, 45f, 50, true, false);
        renderer.whiteBalancePropertyUpdate(0, 10, -10, 300, -300);
        renderer.highlightsShadowsPropertyUpdate(0, 1, 2, 3, 4, 10, 20, 30, 40);
        renderer.clarityPropertyUpdate(0, 10, 20, 30, 40);
        renderer.hslPropertyUpdate(0, 1, false, 0, false, 1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 30, 40, 50, 60, 70, 80);
        renderer.hslPropertyUpdate(0, 1, false, 0, true, 1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 30, 40, 50, 60, 70, 80);
        renderer.toningPropertyUpdate(0, 1, 2, 3, 4, 5, 10, 20, 30, 40, 50);
        renderer.vignettingPropertyUpdate(0, 1, 2, 3, 4, 5, 10, 20, 30, 40, 50);
        // The list is never cleared in this test, so containsAll checks only that some editor drew
        // each expected text, in any order and among any others.
        assertTrue(texts.containsAll(Arrays.asList("Inverse", "Use legacy", "128", "Colorize", "Tint", "Density", "25%",
                "Monochrome", "Levels", "4", "Threshold level", "Reverse", "Absolute", "Fuzziness", "255", "Style", "45.0",
                "Smooth", "Temperature", "+300", "Whites", "Dehaze", "Grayscale", "Aquas", "Balance", "Roundness")));
    }
}
