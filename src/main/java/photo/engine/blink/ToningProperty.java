/*
 * Renders split toning controls in two groups. The highlights group has hue, saturation and
 * balance sliders, and the shadows group has hue and saturation. Each group label is drawn on the
 * same row as the group's first slider. Slider backgrounds come from bitmaps the caller supplies
 * through onUpdateSliderBitmap.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class ToningProperty extends Property
{
    /**
     * Slot 0 backs both hue sliders, 1 the highlights saturation, 2 the balance slider and 3 the
     * shadows saturation; a slot stays null until its bitmap is set.
     */
    public Bitmap bitmaps[];

    public ToningProperty(Context context, PropertyPanel panel)
    {
        super(context, panel);

        int stringIds[] = {
            R.string.highlights,
            R.string.shadows,
            R.string.hue,
            R.string.saturation,
            R.string.balance
        };
        strings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
        {
            strings[i] = context.getResources().getString(stringIds[i]);
        }

        bitmaps = new Bitmap[4];
    }

    public void onUpdateSliderBitmap(int index, int[] pixels, int w, int h)
    {
        // index must be 0 to 3, and pixels needs at least w * h entries for the bitmap to be
        // built.
        bitmaps[index] = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public void onUpdate
    (
        int y,
        int highlightsHueOffsetX,
        int highlightsSaturationOffsetX,
        int balanceOffsetX,
        int shadowsHueOffsetX,
        int shadowsSaturationOffsetX,
        int highlightsHueValue,
        int highlightsSaturationValue,
        int balanceValue,
        int shadowsHueValue,
        int shadowsSaturationValue
    )
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        y += itemHeight;
        panel.updateLabel(y, strings[0], 1);
        panel.updateSlider(y, highlightsHueOffsetX, bitmaps[0]);
        panel.updateSliderIntValue(y, strings[2], highlightsHueValue, false);
        y += itemHeight;
        panel.updateSlider(y, highlightsSaturationOffsetX, bitmaps[1]);
        panel.updateSliderIntValue(y, strings[3], highlightsSaturationValue, false);
        y += itemHeight;
        // Balance uses the centered slider form, unlike the other four sliders.
        panel.updateSliderCentered(y, balanceOffsetX, bitmaps[2]);
        panel.updateSliderIntValue(y, strings[4], balanceValue, false);

        y += itemHeight;
        panel.updateLabel(y, strings[1], 1);
        panel.updateSlider(y, shadowsHueOffsetX, bitmaps[0]);
        panel.updateSliderIntValue(y, strings[2], shadowsHueValue, false);
        y += itemHeight;
        panel.updateSlider(y, shadowsSaturationOffsetX, bitmaps[3]);
        panel.updateSliderIntValue(y, strings[3], shadowsSaturationValue, false);
    }
}
