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
        bitmaps[index] = Bitmap.createBitmap(sliderBitmap, width, height, Bitmap.Config.ARGB_8888);
    }

    public void onUpdate(
        int scrollIndex,
        int selectedHueSaturationIndex,
        boolean expandedIndex,
        int selectedHueSaturationIndexMin,
        int slider1, int slider2, int slider3, 
        int slider1Value, int slider2Value, int slider3Value, 
        boolean colorize)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = scrollIndex;

        scrollIndex += (itemHeight * 2);


        if (colorize)
            panel.updateSlider(scrollIndex, slider1, bitmaps[0]);
        else
            panel.updateSliderCentered(scrollIndex, slider1, bitmaps[0]);
        panel.updateSliderIntValue(scrollIndex, strings[7], slider1Value, !colorize);

        scrollIndex += itemHeight;


        if (colorize)
            panel.updateSlider(scrollIndex, slider2, bitmaps[1]);
        else
            panel.updateSliderCentered(scrollIndex, slider2, bitmaps[1]);
        panel.updateSliderIntValue(scrollIndex, strings[8], slider2Value, !colorize);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, slider3, bitmaps[2]);
        panel.updateSliderIntValue(scrollIndex, strings[9], slider3Value, true);

        scrollIndex += itemHeight;

        panel.updateCheckBox(scrollIndex, strings[10], colorize);
 
        scrollIndex = offset + itemHeight;
        panel.updateComboBox(scrollIndex, null, strings, 0, 6, selectedHueSaturationIndex, expandedIndex, selectedHueSaturationIndexMin);
    }
}
