/*
 * Draws the high-pass sharpen settings: a style combo box, a radius slider sharing a row with a
 * move button, angle and scale sliders, and reverse and smooth checkboxes on one row. strings
 * holds nine labels: 0 is the combo box label, 1 to 3 are the style names, and 4 to 8 are the row
 * labels.
 */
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
        int top,
        int selectedGradientIndex, boolean expanded, int scrollOffset,
        int radius, int angle, int scale,
        int radiusValue, float angleValue, int scaleValue,
        boolean reversed, boolean smooth)
    {
        panel.canvas.drawARGB(255, 0, 0, 0);

        int offset = top;

        top += (itemHeight * 2);

        panel.updateSliderSmall(top, radius);
        panel.updateSliderSmallIntValue(top, strings[4], radiusValue, false);
        panel.updateMoveButton(top);
        
        top += itemHeight;

        panel.updateSliderCentered(top, angle);
        panel.updateSliderFloatValue(top, strings[5], angleValue, 1, false);

        top += itemHeight;
        
        panel.updateSlider(top, scale);
        panel.updateSliderIntValue(top, strings[6], scaleValue, false, "%");

        top += itemHeight;

        panel.updateCheckBox(top, strings[7], reversed);
        // Both checkboxes take this y, at offset + 5 rows.
        panel.updateCheckBoxSecond(top, strings[8], smooth);

        // The combo box is placed one row below top and drawn after every other row, so its
        // painting covers them.
        top = offset + itemHeight;


        // The arguments 1 and 3 bracket the three style names: linear, radial and reflected.
        panel.updateComboBoxSmall(top, strings[0], strings, 1, 3, selectedGradientIndex, expanded, scrollOffset);


    }
}
