/*
 * Draws the levels panel: a channel combo box, two-handle sliders for input and output levels, and
 * a gamma slider between them. strings starts with the four channel names, followed by the three
 * row labels at indices 4 to 6.
 */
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
        int top,
        int selectedLevel,
        boolean expanded,
        int scrollOffset,
        int inputLower, int inputUpper, int gamma, int outputLower, int outputUpper,
        int inputLowerValue, int inputUpperValue, float gammaValue, int outputLowerValue, int outputUpperValue)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = top;

        top += (itemHeight * 2);

        // Each multi-slider takes two handle positions, lower then upper. The matching value call
        // receives the two display values with the label for the same row.
        panel.updateMultiSlider(top, inputLower, inputUpper);
        panel.updateMultiSliderValue(top, strings[4], inputLowerValue, inputUpperValue);

        top += itemHeight;

        panel.updateSliderCentered(top, gamma);
        panel.updateSliderFloatValue(top, strings[5], gammaValue, 2, false);

        top += itemHeight;

        panel.updateMultiSlider(top, outputLower, outputUpper);
        panel.updateMultiSliderValue(top, strings[6], outputLowerValue, outputUpperValue);

        // The combo box is drawn last, on the row under top, over the slider rows at offset + 2 to
        // offset + 4. The arguments 0 and 3 bracket RGB, red, green and blue.
        top = offset + itemHeight;

        panel.updateComboBox(top, null, strings, 0, 3, selectedLevel, expanded, scrollOffset);
    }
}
