/*
 * Draws the HSL panel: a combo box choosing hue, saturation or luminance, a grayscale checkbox,
 * and eight color-range sliders, each with its own track bitmap. bitmaps holds three blocks of
 * eight, filled slot by slot through onUpdateSliderBitmap. onUpdate picks one block and reads
 * eight entries from it, so slots that were never filled reach the panel as null.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class HSLProperty extends Property
{
    public Bitmap bitmaps[];

    public HSLProperty(Context context, PropertyPanel p)
    {
        super(context, p);

        int res[] = { 
            R.string.hue,
            R.string.saturation,
            R.string.luminance,
            R.string.grayscale,
            R.string.reds,
            R.string.oranges,
            R.string.yellows,
            R.string.greens,
            R.string.aquas,
            R.string.blues,
            R.string.purples,
            R.string.magentas,
        };

        strings = new String[res.length];
        for (int i = 0; i < res.length; i++)
            strings[i] = context.getResources().getString(res[i]);

        // Holds three blocks: 0 to 7, 8 to 15 and 16 to 23. Within each block the order follows
        // the sliders, from reds to magentas.
        bitmaps = new Bitmap[24];
    }

    public void onUpdateSliderBitmap(int index, int sliderBitmap[], int width, int height)
    {
        // index must lie in 0 to 23, and sliderBitmap must hold at least width*height colors. The
        // new bitmap replaces any earlier one in that slot.
        bitmaps[index] = Bitmap.createBitmap(sliderBitmap, width, height, Bitmap.Config.ARGB_8888);
    }

    public void onUpdate(
        int top,

        int selectedHSLItem,
        boolean expanded,
        int scrollOffset,

        boolean grayscale,

        int reds, 
        int oranges, 
        int yellows, 
        int greens, 
        int aquas, 
        int blues, 
        int purples, 
        int magentas,

        int redsValue, 
        int orangesValue, 
        int yellowsValue, 
        int greensValue, 
        int aquasValue, 
        int bluesValue, 
        int purplesValue, 
        int magentasValue)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = top;

        top += (itemHeight * 2);

        // selectedHSLItem 1 gives 8, so the sliders read slots 8 to 15. Grayscale forces 16
        // whatever is selected, and selectedHSLItem 2 also yields 16. selectedHSLItem must stay
        // within 0 to 2 to keep index + 7 inside the 24 slots.
        int index = grayscale ? 16 : (selectedHSLItem * 8);

        // The checkbox sits at offset + 2 rows. The eight sliders follow at offset + 3 through
        // offset + 10 rows, labelled strings[4] to strings[11].
        panel.updateCheckBox(top, strings[3], grayscale);

        top += itemHeight;

        panel.updateSliderCentered(top, reds, bitmaps[index]);
        panel.updateSliderIntValue(top, strings[4], redsValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, oranges, bitmaps[index+1]);
        panel.updateSliderIntValue(top, strings[5], orangesValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, yellows, bitmaps[index+2]);
        panel.updateSliderIntValue(top, strings[6], yellowsValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, greens, bitmaps[index+3]);
        panel.updateSliderIntValue(top, strings[7], greensValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, aquas, bitmaps[index+4]);
        panel.updateSliderIntValue(top, strings[8], aquasValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, blues, bitmaps[index+5]);
        panel.updateSliderIntValue(top, strings[9], bluesValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, purples, bitmaps[index+6]);
        panel.updateSliderIntValue(top, strings[10], purplesValue, true);

        top += itemHeight;

        panel.updateSliderCentered(top, magentas, bitmaps[index+7]);
        panel.updateSliderIntValue(top, strings[11], magentasValue, true);


        // The combo box returns to the row under top and is drawn last, over the slider rows.
        top = offset + itemHeight;

        // With grayscale on, the range 2 to 2 leaves only the luminance entry. Otherwise 0 to 2
        // offers hue, saturation and luminance.
        if (grayscale)
            panel.updateComboBox(top, null, strings, 2, 2, selectedHSLItem, expanded, scrollOffset);
        else
            panel.updateComboBox(top, null, strings, 0, 2, selectedHSLItem, expanded, scrollOffset);
    }
}
