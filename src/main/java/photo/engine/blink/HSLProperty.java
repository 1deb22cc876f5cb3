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

        bitmaps = new Bitmap[24];
    }

    public void onUpdateSliderBitmap(int index, int sliderBitmap[], int width, int height)
    {
        bitmaps[index] = Bitmap.createBitmap(sliderBitmap, width, height, Bitmap.Config.ARGB_8888);
    }

    public void onUpdate(
        int scrollIndex,

        int selectedHSLItem,
        boolean showLevel,
        int selectedHSLItemMin,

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

        int offset = scrollIndex;

        scrollIndex += (itemHeight * 2);

        int index = grayscale ? 16 : (selectedHSLItem * 8);

        panel.updateCheckBox(scrollIndex, strings[3], grayscale);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, reds, bitmaps[index]);
        panel.updateSliderIntValue(scrollIndex, strings[4], redsValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, oranges, bitmaps[index+1]);
        panel.updateSliderIntValue(scrollIndex, strings[5], orangesValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, yellows, bitmaps[index+2]);
        panel.updateSliderIntValue(scrollIndex, strings[6], yellowsValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, greens, bitmaps[index+3]);
        panel.updateSliderIntValue(scrollIndex, strings[7], greensValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, aquas, bitmaps[index+4]);
        panel.updateSliderIntValue(scrollIndex, strings[8], aquasValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, blues, bitmaps[index+5]);
        panel.updateSliderIntValue(scrollIndex, strings[9], bluesValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, purples, bitmaps[index+6]);
        panel.updateSliderIntValue(scrollIndex, strings[10], purplesValue, true);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, magentas, bitmaps[index+7]);
        panel.updateSliderIntValue(scrollIndex, strings[11], magentasValue, true);


        scrollIndex = offset + itemHeight;

        if (grayscale)
            panel.updateComboBox(scrollIndex, null, strings, 2, 2, selectedHSLItem, showLevel, selectedHSLItemMin);
        else
            panel.updateComboBox(scrollIndex, null, strings, 0, 2, selectedHSLItem, showLevel, selectedHSLItemMin);
    }
}
