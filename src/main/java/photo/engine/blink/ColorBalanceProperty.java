/*
 * Draws the color balance controls onto a shared property panel: three sliders over background
 * bitmaps built from raw ARGB pixels, a luminosity checkbox and a tone combo box.
 * onUpdateSliderBitmap fills one bitmap per slider, and onUpdate reads all three while stacking
 * rows one itemHeight apart.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class ColorBalanceProperty extends Property {
    /**
     * Indexed 0 cyan-red, 1 magenta-green, 2 yellow-blue; each entry stays null until
     * onUpdateSliderBitmap sets it.
     */
    public Bitmap[] bitmaps;

    public ColorBalanceProperty(Context context, PropertyPanel panel) {
        super(context, panel);

        // string ids
        int[] stringIds = {
            R.string.tone,
            R.string.shadows,
            R.string.midtones,
            R.string.highlights,
            R.string.cyan,
            R.string.red,
            R.string.magenta,
            R.string.green,
            R.string.yellow,
            R.string.blue,
            R.string.preserve_luminosity
        };

        // Order matters: onUpdate uses index 0 as the combo label, 1 to 3 as tone choices, 4 to 9
        // as slider end labels and 10 as the checkbox label.
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; ++i) {
            // get strings from resources
            strings[i] = context.getResources().getString(stringIds[i]);
        }

        // initialize bitmaps
        bitmaps = new Bitmap[3];
    }

    public void onUpdateSliderBitmap(int type, int[] sliderBuffer, int width, int height) {
        // type must be 0 to 2, and sliderBuffer must hold at least width times height pixels or
        // createBitmap throws.
        bitmaps[type] = Bitmap.createBitmap(sliderBuffer,
                                            width, height,
                                            Bitmap.Config.ARGB_8888);
    }

    public void onUpdate(int offset,
                         int selectedComboBox, boolean expanded, int scrollOffset,
                         int cyanRedSlider, int magentaGreenSlider, int yellowBlueSlider,
                         int cyanRedValue, int magentaGreenValue, int yellowBlueValue,
                         boolean preserveLuminosity) {
        // clear background
        panel.canvas.drawARGB(255, 0, 0, 0);

        // Rows start two down, leaving row one for the combo box; with offset 0 and itemHeight 100
        // the sliders land at 200, 300 and 400, the checkbox at 500.
        int start = offset + itemHeight * 2;
        // draw cyan - red slider
        panel.updateSliderCentered(start, cyanRedSlider, bitmaps[0]);
        panel.updateSliderIntValue(start, strings[4], strings[5], cyanRedValue, true);

        start += itemHeight;
        // draw magenta - green slider
        panel.updateSliderCentered(start, magentaGreenSlider, bitmaps[1]);
        panel.updateSliderIntValue(start, strings[6], strings[7], magentaGreenValue, true);

        start += itemHeight;
        // draw yellow - blue slider
        panel.updateSliderCentered(start, yellowBlueSlider, bitmaps[2]);
        panel.updateSliderIntValue(start, strings[8], strings[9], yellowBlueValue, true);

        start += itemHeight;
        // draw preserve luminosity checkbox
        panel.updateCheckBox(start, strings[10], preserveLuminosity);

        // Drawn last so anything the combo box paints, such as an expanded list, lies over the
        // rows below.
        start = offset + itemHeight;
        // draw tone combo box
        panel.updateComboBox(start, strings[0], strings, 1, 3, selectedComboBox, expanded, scrollOffset);
    }
}
