package photo.engine.blink;

import android.content.Context;

public class HighPassSharpenProperty extends Property
{
    public HighPassSharpenProperty(Context context, PropertyPanel p)
    {
        super(context, p);
        
        int res[] = { 
            R.string.style,
            R.string.style_linear, 
            R.string.style_radial,
            R.string.style_reflected,
            R.string.radius,
            R.string.angle,
            R.string.scale,
            R.string.reverse,
            R.string.smooth };

        strings = new String[res.length];
        for (int i = 0; i < res.length; i++)
            strings[i] = context.getResources().getString(res[i]);
    }

    public void onUpdate(
        int scrollIndex,
        int selectedGradientIndex, boolean expandedIndex, int selectedGradientIndexMin,
        int slider1, int slider2, int slider3,
        int slider1Value, float slider2Value, int slider3Value,
        boolean reversed, boolean smooth)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = scrollIndex;

        scrollIndex += (itemHeight * 2);

        panel.updateSliderSmall(scrollIndex, slider1);
        panel.updateSliderSmallIntValue(scrollIndex, strings[4], slider1Value, false);
        panel.updateMoveButton(scrollIndex);
        
        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, slider2);
        panel.updateSliderFloatValue(scrollIndex, strings[5], slider2Value, 1, false);

        scrollIndex += itemHeight;
        
        panel.updateSlider(scrollIndex, slider3);
        panel.updateSliderIntValue(scrollIndex, strings[6], slider3Value, false, "%");

        scrollIndex += itemHeight;

        panel.updateCheckBox(scrollIndex, strings[7], reversed);
        panel.updateCheckBoxSecond(scrollIndex, strings[8], smooth);

        scrollIndex = offset + itemHeight;


        panel.updateComboBoxSmall(scrollIndex, strings[0], strings, 1, 3, selectedGradientIndex, expandedIndex, selectedGradientIndexMin);


    }
}
