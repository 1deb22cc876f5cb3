package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;

public class GradientProperty extends Property
{
    private Bitmap gradientBitmap;

    public GradientProperty(Context context, PropertyPanel p)
    {
        super(context, p);
        
        int res[] = { 
            R.string.style,
            R.string.style_linear, 
            R.string.style_radial,
            R.string.style_angle,
            R.string.style_reflected,
            R.string.style_diamond,
            R.string.angle,
            R.string.scale };

        strings = new String[res.length];
        for (int i = 0; i < res.length; i++)
            strings[i] = context.getResources().getString(res[i]);
    }

    public void onCreateGradientBitmap(int width, int height)
    {
        gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void onUpdate(
        int scrollIndex,
        int selectedGradientIndex, boolean expandedIndex, int selectedGradientIndexMin,
        int gradientWidth, int gradientHeight, int gradient[], 
        int slider1, int slider2, float slider1Value, int slider2Value)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = scrollIndex;

        scrollIndex += (itemHeight * 2);

        gradientBitmap.setPixels(gradient, 0, gradientWidth, 0, 0, gradientWidth, gradientHeight);
        panel.updateGradientButton(scrollIndex, gradientBitmap);
        panel.updateMoveButton(scrollIndex);
        
        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, slider1);
        panel.updateSliderFloatValue(scrollIndex, strings[6], slider1Value, 1, false);

        scrollIndex += itemHeight;
        
        panel.updateSlider(scrollIndex, slider2);
        panel.updateSliderIntValue(scrollIndex, strings[7], slider2Value, false, "%");

        scrollIndex = offset + itemHeight;


        panel.updateComboBoxSmall(scrollIndex, strings[0], strings, 1, 5, selectedGradientIndex, expandedIndex, selectedGradientIndexMin);


    }
}
