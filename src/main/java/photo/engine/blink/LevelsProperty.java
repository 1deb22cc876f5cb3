package photo.engine.blink;

import android.content.Context;

public class LevelsProperty extends Property
{
    public LevelsProperty(Context context, PropertyPanel p)
    {
        super(context, p);
        
        int res[] = { 
            R.string.rgb,
            R.string.red, 
            R.string.green,
            R.string.blue,
            R.string.input_levels,
            R.string.gamma,
            R.string.output_levels };

        strings = new String[res.length];
        for (int i = 0; i < res.length; i++)
            strings[i] = context.getResources().getString(res[i]);
    }

    public void onUpdate(
        int scrollIndex,
        int selectedLevel,
        boolean expandedIndex,
        int selectedLevelMin,
        int slider1, int slider2, int slider3, int slider4, int slider5,
        int slider1Value, int slider2Value2, float slider3Value, int slider4Value, int slider5Value)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = scrollIndex;

        scrollIndex += (itemHeight * 2);

        panel.updateMultiSlider(scrollIndex, slider1, slider2);
        panel.updateMultiSliderValue(scrollIndex, strings[4], slider1Value, slider2Value2);

        scrollIndex += itemHeight;

        panel.updateSliderCentered(scrollIndex, slider3);
        panel.updateSliderFloatValue(scrollIndex, strings[5], slider3Value, 2, false);

        scrollIndex += itemHeight;

        panel.updateMultiSlider(scrollIndex, slider4, slider5);
        panel.updateMultiSliderValue(scrollIndex, strings[6], slider4Value, slider5Value);

        scrollIndex = offset + itemHeight;

        panel.updateComboBox(scrollIndex, null, strings, 0, 3, selectedLevel, expandedIndex, selectedLevelMin);
    }
}
