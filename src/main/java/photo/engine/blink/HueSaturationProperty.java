/*
 * Draws the hue/saturation panel: a channel combo box, hue, saturation and lightness sliders with
 * track bitmaps, and a colorize checkbox. bitmaps holds one track per slider, with index 0 for
 * hue, 1 for saturation and 2 for lightness. Each is set through onUpdateSliderBitmap and is null
 * until then.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class HueSaturationProperty extends Property
{
    public Bitmap bitmaps[];

    public HueSaturationProperty(Context context, PropertyPanel p)
    {
        super(context, p);

        int res[] = { 
            R.string.master,
            R.string.reds,
            R.string.yellows,
            R.string.greens,
            R.string.cyans,
            R.string.blues,
            R.string.magentas,
            R.string.hue,
            R.string.saturation,
            R.string.lightness,
            R.string.colorize,
        };

        strings = new String[res.length];
        for (int i = 0; i < res.length; i++)
            strings[i] = context.getResources().getString(res[i]);

        bitmaps = new Bitmap[3];
    }

    public void onUpdateSliderBitmap(int index, int sliderBitmap[], int width, int height)
    {
        // index must be 0 to 2, and sliderBitmap must hold at least width*height colors. Each call
        // replaces that slot's bitmap.
        bitmaps[index] = Bitmap.createBitmap(sliderBitmap, width, height, Bitmap.Config.ARGB_8888);
    }

    public void onUpdate(
        int top,
        int selectedHueSaturationIndex,
        boolean expanded,
        int scrollOffset,
        int hue, int saturation, int lightness, 
        int hueValue, int saturationValue, int lightnessValue, 
        boolean colorize)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = top;

        top += (itemHeight * 2);


        // Colorize switches hue and saturation from centered to plain sliders. The last flag
        // passed with each value is true exactly when its slider is centered, as lightness shows
        // with its fixed true.
        if (colorize)
            panel.updateSlider(top, hue, bitmaps[0]);
        else
            panel.updateSliderCentered(top, hue, bitmaps[0]);
        panel.updateSliderIntValue(top, strings[7], hueValue, !colorize);

        top += itemHeight;


        if (colorize)
            panel.updateSlider(top, saturation, bitmaps[1]);
        else
            panel.updateSliderCentered(top, saturation, bitmaps[1]);
        panel.updateSliderIntValue(top, strings[8], saturationValue, !colorize);

        top += itemHeight;

        panel.updateSliderCentered(top, lightness, bitmaps[2]);
        panel.updateSliderIntValue(top, strings[9], lightnessValue, true);

        top += itemHeight;

        // The checkbox goes at offset + 5 rows, below lightness at offset + 4.
        panel.updateCheckBox(top, strings[10], colorize);
 
        top = offset + itemHeight;
        // Drawn last, on the row under top, so it lands over the sliders. The arguments 0 and 6
        // bracket the seven channel names, from master to magentas.
        panel.updateComboBox(top, null, strings, 0, 6, selectedHueSaturationIndex, expanded, scrollOffset);
    }
}
